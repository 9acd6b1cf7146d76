package app.items.dao;

/** Counts items created, or marked and updated, within [from, to). */
public final class CountChangedItemsQuery implements sr.l {
    public final long from;
    public final long to;

    public CountChangedItemsQuery(long from, long to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            p7.a_2 connection = (p7.a_2) arg;
            // A row that meets both conditions is counted once. Both ranges include from and
            // exclude to: from=100, to=200 covers 100 through 199.
            p7.c_2 statement = connection.d1("SELECT COUNT(*) FROM items WHERE (creation >= ? AND creation < ?) OR (marked = 1 AND `update` >= ? AND `update` < ?)");
            try {
                // The four placeholders take from, to, from, to, in SQL order.
                statement.j(1, this.from);
                statement.j(2, this.to);
                statement.j(3, this.from);
                statement.j(4, this.to);
                return statement.X0() ? statement.g0(0) ? null : Integer.valueOf((int) statement.T(0)) : null;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable unchanged, checked or not. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
