/*
 * Counts the rows of the items table that fall in a time window, either by creation time or by
 * being marked with an update time in the window, as a function of the SQLite connection passed in
 * as its argument. The statement is prepared, bound, stepped once and closed within a single
 * invoke call.
 */
package app.items.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/** Counts items created, or marked and updated, within [from, to). */
public final class CountChangedItemsQuery implements Function1 {
    public final long from;
    public final long to;

    public CountChangedItemsQuery(long from, long to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            SQLiteConnection connection = (SQLiteConnection) arg;
            // Both conditions share one WHERE joined by OR, so a row that matches both is counted
            // once. The same from/to pair fills both halves.
            SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM items WHERE (creation >= ? AND creation < ?) OR (marked = 1 AND `update` >= ? AND `update` < ?)");
            try {
                statement.bindLong(1, this.from);
                statement.bindLong(2, this.to);
                statement.bindLong(3, this.from);
                statement.bindLong(4, this.to);
                // One step reads the single aggregate row. For example, three matching rows give
                // Integer 3. The long count is narrowed to int, and null is returned only when no
                // row or a NULL value comes back.
                return statement.step() ? statement.isNull(0) ? null : Integer.valueOf((int) statement.getLong(0)) : null;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            // Any checked exception from prepare or step is rethrown as it is. The finally block
            // has already closed the statement.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable unchanged, checked or not. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
