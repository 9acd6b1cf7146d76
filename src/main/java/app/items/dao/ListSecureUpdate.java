package app.items.dao;

import cr.f0_2;

/**
 * Sets the secure flag of one list.
 */
public final class ListSecureUpdate implements sr.l {
    public final boolean secure;
    public final long id;

    public ListSecureUpdate(final boolean secure, final long id) {
        this.secure = secure;
        this.id = id;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            // Stored as 1 or 0, which the list queries read back as true and false.
            final int secure = this.secure ? 1 : 0;
            final long id = this.id;
            final p7.c_2 prepare = ((p7.a_2) o).d1("UPDATE lists SET secure = ? WHERE id = ?");
            try {
                prepare.j(1, (long) secure);
                prepare.j(2, id);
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
