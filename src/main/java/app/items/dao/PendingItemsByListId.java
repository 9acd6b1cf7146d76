/*
 * Marks every item of one list as pending in a single UPDATE matched on list_id, run on the
 * SQLiteConnection given to invoke. The statement is closed in finally, and Unit.INSTANCE is
 * returned.
 */
package app.items.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PendingItemsByListId implements Function1 {
    public final long listId;

    public PendingItemsByListId(final long listId) {
        this.listId = listId;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            final long listId = this.listId;
            // One statement covers all rows of the list: a list with no items changes nothing, and
            // a list of fifty items changes fifty rows in the same step.
            final SQLiteStatement prepare = ((SQLiteConnection) o).prepare("UPDATE items SET status = ? WHERE list_id = ?");
            try {
                prepare.bindText(1, "pending");
                prepare.bindLong(2, listId);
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
