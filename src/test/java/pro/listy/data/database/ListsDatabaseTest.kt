/*
 * Checks ListsDatabase through Room: the DAOs, the list-to-items relation and deleting a list
 * along with its items. It also covers upgrading a hand-built version-9 file. Both tests open the
 * same "lists_db" name through open(), so the migration test writes the old schema at that path
 * first and Room then upgrades it. Each test closes its database in a finally block.
 */
package pro.listy.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.migrations.Migrations
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.entity.ItemEntity
import pro.listy.entity.ItemStatus
import pro.listy.entity.ListEntity
import pro.listy.network.entity.item.ItemEntityType
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ListsDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Registers migrations 1 to 9 on the "lists_db" file, so a file at any of those versions can
     * be upgraded on open.
     */
    private fun open(): ListsDatabase =
        Room.databaseBuilder(context, ListsDatabase::class.java, "lists_db")
            .addMigrations(
                Migrations.migration1, Migrations.migration2, Migrations.migration3,
                Migrations.migration4, Migrations.migration5, Migrations.migration6,
                Migrations.migration7, Migrations.migration8, Migrations.migration9
            )
            .build()

    /**
     * The uuid is built from the title, so item("a", …) gets "uuid-a", which getItemByUuid looks
     * up later.
     */
    private fun item(title: String, listId: Long) = ItemEntity(
        title, "", "", "", "", mapOf("k" to "v"), false, null, false, null, 4f, listId,
        ItemEntityType.BOOK, Date(1_000), Date(1_000), "uuid-$title"
    )

    @Test
    fun opensWithForeignKeysAndReadsListsWithTheirItems() = runBlocking {
        val db = open()
        try {
            val lists = db.itemListDao()
            val items = db.itemDao()
            // insertList returns the new row id, which links the items to this list.
            val listId = lists.insertList(
                ListEntity(name = "Books", type = ItemEntityType.BOOK, creation = Date(1_000), update = Date(1_000), customOrderIndex = 0)
            )
            val first = items.insertItem(item("a", listId))
            items.insertItems(listOf(item("b", listId), item("c", listId)))

            // Takes the first emission of the list with its items.
            val withItems = lists.observeList(listId).first()!!
            assertEquals("Books", withItems.list.name)
            // Sorting makes the check independent of the order the relation returns items in.
            assertEquals(listOf("a", "b", "c"), withItems.items.map { it.title }.sorted())
            assertEquals(mapOf("k" to "v"), withItems.items.first().properties)
            assertEquals(3, items.getItemCount(listId))
            // The uuid lookup must equal what insertItem returned.
            assertEquals(first, items.getItemByUuid("uuid-a"))

            lists.deleteList(listId)
            // The count falling to 0 after deleteList shows the list's items were removed with it.
            assertEquals(0, items.getItemCount(listId))
        } finally {
            db.close()
        }
    }

    @Test
    fun version9DatabaseMigratesAndKeepsRows() = runBlocking {
        val file = context.getDatabasePath("lists_db")
        // getDatabasePath only gives a path, so the folder is created before SQLite writes the
        // file.
        file.parentFile!!.mkdirs()
        // Plain SQLite builds the version-9 tables by hand; `update`, `end` and `order` are
        // backquoted because they are SQL keywords.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL(
                "CREATE TABLE lists (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, " +
                    "description TEXT NOT NULL, type TEXT NOT NULL, creation INTEGER NOT NULL, `update` INTEGER NOT NULL, " +
                    "sorting_option TEXT NOT NULL, sorting_order TEXT NOT NULL, filter_option TEXT NOT NULL, " +
                    "custom_order_index INTEGER NOT NULL, icon_name TEXT NOT NULL, secure INTEGER NOT NULL, " +
                    "archived INTEGER NOT NULL)"
            )
            old.execSQL(
                "CREATE TABLE items (internal_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id TEXT NOT NULL, " +
                    "title TEXT NOT NULL, original_title TEXT NOT NULL, description TEXT NOT NULL, author TEXT NOT NULL, " +
                    "url TEXT NOT NULL, cover TEXT NOT NULL, properties TEXT NOT NULL, date INTEGER, `end` INTEGER, " +
                    "marked INTEGER NOT NULL, markedAt INTEGER, pinned INTEGER NOT NULL, pinnedAt INTEGER, " +
                    "price REAL NOT NULL, rating REAL NOT NULL, `order` INTEGER NOT NULL, list_id INTEGER NOT NULL, " +
                    "type TEXT NOT NULL, status TEXT NOT NULL, creation INTEGER NOT NULL, `update` INTEGER NOT NULL)"
            )
            old.execSQL(
                "INSERT INTO lists VALUES (7, 'Old', '', 'book', 1000, 1000, 'recently_added', 'desc', 'none', 0, '', 0, 0)"
            )
            // Item with internal_id 3 in list 7, with its status stored as the text 'active'.
            old.execSQL(
                "INSERT INTO items VALUES (3, '', 'Kept', '', '', '', '', '', '{}', NULL, NULL, 0, NULL, 0, NULL, " +
                    "0, 0, 0, 7, 'book', 'active', 1000, 1000)"
            )
            // Sets user_version to 9, so that open() below runs the migration and Room reports
            // version 10.
            old.version = 9
        }

        val db = open()
        try {
            val list = db.itemListDao().getListById(7)!!
            assertEquals("Old", list.name)
            // The uuid column the migration adds is filled with "" for existing rows.
            assertEquals("", list.uuid)
            val item = db.itemDao().getItemByInternalId(3)!!
            assertEquals("Kept", item.title)
            // The stored 'active' text reads back as ItemStatus.ACTIVE.
            assertEquals(ItemStatus.ACTIVE, item.status)
            assertEquals(10, db.openHelper.readableDatabase.version)
        } finally {
            db.close()
        }
    }
}
