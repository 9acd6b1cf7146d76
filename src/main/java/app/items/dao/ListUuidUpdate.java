package app.items.dao;

import cr.f0_2;

/**
 * Sets or clears the uuid of one list.
 */
public final class ListUuidUpdate implements sr.l {
    public final long id;
    public final String uuid;

    public ListUuidUpdate(final long id, final String uuid) {
        this.uuid = uuid;
        this.id = id;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            final long id = this.id;
            final p7.c_2 prepare = ((p7.a_2) o).d1("UPDATE lists SET uuid = ? WHERE id = ?");
            final String uuid = this.uuid;
            try {
                // A null uuid is never passed to V; it goes to the separate o call instead. The id
                // is bound second in either case.
                if (uuid == null) {
                    prepare.o(1);
                }
                else {
                    prepare.V(1, uuid);
                }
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
