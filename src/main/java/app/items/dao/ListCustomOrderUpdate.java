package app.items.dao;

/**
 * Sets custom_order_index for one list.
 */
public final class ListCustomOrderUpdate implements sr.l {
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
            final p7.c_2 prepare = ((p7.a_2) o).d1("UPDATE lists SET custom_order_index = ? WHERE id = ?");
            try {
                // The int is widened to long for binding, so every int value is stored exactly.
                prepare.j(1, (long) index);
                prepare.j(2, id);
                prepare.X0();
            }
            finally {
                prepare.close();
            }
            // Returns null, while the other list updates return f0_2.a.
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
