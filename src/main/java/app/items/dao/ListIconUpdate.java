package app.items.dao;

import cr.f0_2;

/**
 * Sets or clears the icon_name of one list.
 */
public final class ListIconUpdate implements sr.l {
    public final long id;
    public final String iconName;

    public ListIconUpdate(final long id, final String iconName) {
        this.iconName = iconName;
        this.id = id;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            final long id = this.id;
            final p7.c_2 prepare = ((p7.a_2) o).d1("UPDATE lists SET icon_name = ? WHERE id = ?");
            final String iconName = this.iconName;
            try {
                // A null name is never passed to V; it goes to the separate o call instead. The id
                // is bound second in either case.
                if (iconName == null) {
                    prepare.o(1);
                }
                else {
                    prepare.V(1, iconName);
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
