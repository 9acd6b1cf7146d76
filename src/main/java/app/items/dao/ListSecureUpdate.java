/*
 * Sets the secure flag of one lists row, stored as 1 for true and 0 for false, through a prepared
 * UPDATE on the SQLiteConnection passed to invoke.
 */
package app.items.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ListSecureUpdate implements Function1 {
    public final boolean secure;
    public final long id;

    public ListSecureUpdate(final boolean secure, final long id) {
        this.secure = secure;
        this.id = id;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            final int secure = this.secure ? 1 : 0;
            final long id = this.id;
            // The flag goes to placeholder 1 and the id to placeholder 2. The statement is closed
            // in finally even if step throws, and Unit.INSTANCE is returned on success.
            final SQLiteStatement prepare = ((SQLiteConnection) o).prepare("UPDATE lists SET secure = ? WHERE id = ?");
            try {
                prepare.bindLong(1, (long) secure);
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
