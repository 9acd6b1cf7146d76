package app.items.dao;

import cr.f0_2;

public final class DeleteItemsByListQuery implements sr.l {
    public final long listId;

    public DeleteItemsByListQuery(long listId) {
        this.listId = listId;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            p7.a_2 connection = (p7.a_2) arg;
            // Removes every item row of the list in one statement. A list with no items matches no
            // rows, which SQL does not treat as an error.
            p7.c_2 statement = connection.d1("DELETE FROM items WHERE list_id = ?");
            try {
                statement.j(1, this.listId);
                statement.X0();
                return f0_2.a;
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
