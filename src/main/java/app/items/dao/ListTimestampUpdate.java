package app.items.dao;

import cr.f0_2;

/**
 * Overwrites the `update` value of one list with the given timestamp.
 */
public final class ListTimestampUpdate implements sr.l {
    public final long timestamp;
    public final long id;

    public ListTimestampUpdate(final long timestamp, final long id) {
        this.timestamp = timestamp;
        this.id = id;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            final long timestamp = this.timestamp;
            final long id = this.id;
            // Backticks are needed because UPDATE is an SQL keyword. The long is stored as given,
            // without the ListsConverters conversion used for Date fields.
            final p7.c_2 prepare = ((p7.a_2) o).d1("UPDATE lists SET `update` = ? WHERE id = ?");
            try {
                prepare.j(1, timestamp);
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
