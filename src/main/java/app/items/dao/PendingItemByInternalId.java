package app.items.dao;

import cr.f0_2;

/**
 * Sets status to "pending" on the item row with this internal id, and the row itself stays. If no
 * row matches, the table is unchanged.
 */
public final class PendingItemByInternalId implements sr.l {
    public final long internalId;

    public PendingItemByInternalId(final long internalId) {
        this.internalId = internalId;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            final long internalId = this.internalId;
            final p7.c_2 prepare = ((p7.a_2) o).d1("UPDATE items SET status = ? WHERE internal_id = ?");
            try {
                prepare.V(1, "pending");
                prepare.j(2, internalId);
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
