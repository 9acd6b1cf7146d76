/*
 * Deletes the `lists` row with the given id on the connection it is invoked with. The `use` block
 * closes the prepared statement after its single step.
 */
package app.items.dao

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import pro.listy.entity.ListEntity

internal class DeleteListAction(
    var listsDao: ItemListDao_Impl,
    var id: Long
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        _connection.prepare("DELETE FROM `lists` WHERE `id` = ?").use { _stmt ->
            _stmt.bindLong(1, id)
            _stmt.step()
        }

        getTotalChangedRows(_connection)
    }
}
