/*
 * Deletes every item row with a given list_id, as a function of the SQLite connection passed as
 * its argument. It returns Unit whether zero or many rows were removed.
 */
package app.items.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DeleteItemsByListQuery implements Function1 {
    public final long listId;

    public DeleteItemsByListQuery(long listId) {
        this.listId = listId;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            SQLiteConnection connection = (SQLiteConnection) arg;
            SQLiteStatement statement = connection.prepare("DELETE FROM items WHERE list_id = ?");
            try {
                statement.bindLong(1, this.listId);
                // A DELETE gives no result rows, so one step runs the whole statement. Nothing
                // checks how many rows changed.
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            // Failures surface unchanged after the finally block has closed the statement.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable unchanged, checked or not. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
