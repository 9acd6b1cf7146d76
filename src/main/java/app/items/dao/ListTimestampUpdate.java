/*
 * Stores a raw long in the update column of one lists row, through a prepared UPDATE run on the
 * SQLiteConnection given to invoke.
 */
package app.items.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ListTimestampUpdate implements Function1 {
    public final long timestamp;
    public final long id;

    public ListTimestampUpdate(final long timestamp, final long id) {
        this.timestamp = timestamp;
        this.id = id;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            final long timestamp = this.timestamp;
            final long id = this.id;
            // The column name is quoted with backticks because UPDATE is an SQL keyword; unquoted,
            // the statement would not parse.
            final SQLiteStatement prepare = ((SQLiteConnection) o).prepare("UPDATE lists SET `update` = ? WHERE id = ?");
            try {
                // The long is written as given, with no Date conversion, so it must already be in
                // the form that the reads pass to ListsConverters.toDate.
                prepare.bindLong(1, timestamp);
                prepare.bindLong(2, id);
                prepare.step();
                return Unit.INSTANCE;
            }
            finally {
                prepare.close();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the exception unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
