/*
 * Sets the status of one item, matched by internal_id, to the text pending. The UPDATE is prepared
 * on the SQLiteConnection given to invoke, the statement is closed in finally, and Unit.INSTANCE
 * is returned.
 */
package app.items.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PendingItemByInternalId implements Function1 {
    public final long internalId;

    public PendingItemByInternalId(final long internalId) {
        this.internalId = internalId;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            final long internalId = this.internalId;
            final SQLiteStatement prepare = ((SQLiteConnection) o).prepare("UPDATE items SET status = ? WHERE internal_id = ?");
            try {
                // The status is bound as a fixed literal, so it must be spelled as
                // EnumParsers.parseStatus expects when items are read back. An internal_id with no
                // row changes nothing.
                prepare.bindText(1, "pending");
                prepare.bindLong(2, internalId);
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
