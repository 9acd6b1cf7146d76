/*
 * Counts the rows of the items table whose list_id equals the given id. ItemDao_Impl.getItemCount
 * runs it as its query block.
 */
package app.items.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/** Counts the items of one list. */
public final class ItemCountQuery implements Function1 {
    public final ItemDao_Impl database;
    public final long listId;

    public ItemCountQuery(ItemDao_Impl database, long listId) {
        this.database = database;
        this.listId = listId;
    }

    @Override
    public final Object invoke(Object arg) {
        SQLiteStatement statement = ((SQLiteConnection) arg).prepare("SELECT COUNT(*) FROM items WHERE list_id = ?");
        try {
            statement.bindLong(1, this.listId);
            // Yields an int, and 0 when step() finds no row. For example, list 7 holding three
            // items gives 3.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }
}
