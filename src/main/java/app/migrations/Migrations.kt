package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.database.schema.ListsDatabaseSchema

/**
 * The old schemas are not kept, so every step rebuilds both tables in the version-10 shape of
 * ListsDatabaseSchema and copies over the columns the old tables have. The rebuild is idempotent,
 * so the chain works from any older version.
 */
object Migrations {
    @JvmField val migration1: Migration = RebuildMigration(1)
    @JvmField val migration2: Migration = RebuildMigration(2)
    @JvmField val migration3: Migration = RebuildMigration(3)
    @JvmField val migration4: Migration = RebuildMigration(4)
    @JvmField val migration5: Migration = RebuildMigration(5)
    @JvmField val migration6: Migration = RebuildMigration(6)
    @JvmField val migration7: Migration = RebuildMigration(7)
    @JvmField val migration8: Migration = RebuildMigration(8)
    @JvmField val migration9: Migration = RebuildMigration(9)

    private class RebuildMigration(from: Int) : Migration(from, from + 1) {
        override fun migrate(connection: SQLiteConnection) = rebuildTables(connection)
    }

    private val TABLES = listOf("lists", "items")

    fun rebuildTables(connection: SQLiteConnection) {
        val oldTables = TABLES.filter { columns(connection, it).isNotEmpty() }
        connection.execSQL("DROP INDEX IF EXISTS `index_items_list_id`")
        for (table in oldTables) connection.execSQL("ALTER TABLE `$table` RENAME TO `${table}_old`")
        // The open delegate only writes SQL to the connection here; it does not use the database.
        ListsDatabaseSchema(null).createAllTables(connection)
        for (table in oldTables) {
            val old = columns(connection, "${table}_old").keys
            val names = mutableListOf<String>()
            val values = mutableListOf<String>()
            for ((name, info) in columns(connection, table)) {
                val (type, notNull) = info
                val default = when {
                    name == "status" -> "'active'"
                    type == "TEXT" -> "''"
                    else -> "0"
                }
                if (name in old) {
                    names += "`$name`"
                    values += if (notNull) "IFNULL(`$name`, $default)" else "`$name`"
                } else if (notNull) {
                    names += "`$name`"
                    values += default
                }
            }
            connection.execSQL(
                "INSERT INTO `$table` (${names.joinToString()}) " +
                    "SELECT ${values.joinToString()} FROM `${table}_old`"
            )
        }
        for (table in oldTables.reversed()) connection.execSQL("DROP TABLE `${table}_old`")
    }

    /** Column name to (type, NOT NULL) of a table; empty when the table does not exist. */
    private fun columns(connection: SQLiteConnection, table: String): Map<String, Pair<String, Boolean>> =
        connection.prepare("PRAGMA table_info(`$table`)").use { statement ->
            val result = LinkedHashMap<String, Pair<String, Boolean>>()
            while (statement.step()) {
                result[statement.getText(1)] = statement.getText(2).uppercase() to (statement.getLong(3) != 0L)
            }
            result
        }
}
