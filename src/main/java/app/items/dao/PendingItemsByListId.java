package app.items.dao;

import cr.f0_2;

/**
 * Sets status to "pending" on every item of the given list in one statement. Rows stay, and a list
 * with no items changes nothing.
 */
public final class PendingItemsByListId implements sr.l {
    public final long listId;

    public PendingItemsByListId(final long listId) {
        this.listId = listId;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            final long listId = this.listId;
            final p7.c_2 prepare = ((p7.a_2) o).d1("UPDATE items SET status = ? WHERE list_id = ?");
            try {
                prepare.V(1, "pending");
                prepare.j(2, listId);
                prepare.X0();
                return f0_2.a;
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
