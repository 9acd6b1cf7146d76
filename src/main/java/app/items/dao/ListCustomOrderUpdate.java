/*
 * Sets the custom_order_index column of one lists row, as a Function1 run against a
 * SQLiteConnection. The statement is closed in finally and failures are rethrown unchanged.
 */
package app.items.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class ListCustomOrderUpdate implements Function1 {
    public final int index;
    public final long id;

    public ListCustomOrderUpdate(final int index, final long id) {
        this.index = index;
        this.id = id;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            final int index = this.index;
            final long id = this.id;
            final SQLiteStatement prepare = ((SQLiteConnection) o).prepare("UPDATE lists SET custom_order_index = ? WHERE id = ?");
            try {
                // Parameters bind by 1-based position, so index fills the SET placeholder and id
                // fills the WHERE one. An id with no matching row updates nothing and raises no
                // error.
                prepare.bindLong(1, (long) index);
                prepare.bindLong(2, id);
                prepare.step();
            }
            finally {
                prepare.close();
            }
            // Returns null, while the other list updates return Unit.INSTANCE.
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the exception unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
