package app.items.dao;

import java.util.ArrayList;

import converters.EnumParsers;
import pro.listy.data.database.entity.converters.ListsConverters;
import pro.listy.entity.ItemEntity;

/**
 * Reads all items of one list. The SQL has no ORDER BY, so rows come in whatever order the
 * database yields. The order column is read but not sorted on.
 */
public final class ItemsByListQuery implements sr.l {
    public final ItemsDatabase database;
    public final long listId;

    public ItemsByListQuery(ItemsDatabase database, long listId) {
        this.database = database;
        this.listId = listId;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            p7.a_2 connection = (p7.a_2) arg;
            ListsConverters listsConverters = this.database.converters;
            p7.c_2 statement = connection.d1("SELECT * FROM items WHERE list_id = ?");
            try {
                statement.j(1, this.listId);
                int internalIdIndex = ag.a_2.m(statement, "internal_id");
                int idIndex = ag.a_2.m(statement, "id");
                int titleIndex = ag.a_2.m(statement, "title");
                int originalTitleIndex = ag.a_2.m(statement, "original_title");
                int descriptionIndex = ag.a_2.m(statement, "description");
                int authorIndex = ag.a_2.m(statement, "author");
                int urlIndex = ag.a_2.m(statement, "url");
                int coverIndex = ag.a_2.m(statement, "cover");
                int propertiesIndex = ag.a_2.m(statement, "properties");
                int dateIndex = ag.a_2.m(statement, "date");
                int endIndex = ag.a_2.m(statement, "end");
                int markedIndex = ag.a_2.m(statement, "marked");
                int markedAtIndex = ag.a_2.m(statement, "markedAt");
                int pinnedIndex = ag.a_2.m(statement, "pinned");
                int pinnedAtIndex = ag.a_2.m(statement, "pinnedAt");
                int priceIndex = ag.a_2.m(statement, "price");
                int ratingIndex = ag.a_2.m(statement, "rating");
                int orderIndex = ag.a_2.m(statement, "order");
                int listIdIndex = ag.a_2.m(statement, "list_id");
                int typeIndex = ag.a_2.m(statement, "type");
                int statusIndex = ag.a_2.m(statement, "status");
                int creationIndex = ag.a_2.m(statement, "creation");
                int updateIndex = ag.a_2.m(statement, "update");
                int uuidIndex = ag.a_2.m(statement, "uuid");
                // Returned as is, so a list with no items gives an empty list, never null.
                ArrayList items = new ArrayList();
                while (statement.X0()) {
                    // marked and pinned are cast to int before the non-zero test, so only the low
                    // 32 bits decide: a stored 2^32 reads as false. order is narrowed to int by
                    // the same rule. price and rating are narrowed to float.
                    items.add(new ItemEntity(
                            statement.T(internalIdIndex),
                            statement.g0(idIndex) ? null : statement.t0(idIndex),
                            statement.g0(titleIndex) ? null : statement.t0(titleIndex),
                            statement.g0(originalTitleIndex) ? null : statement.t0(originalTitleIndex),
                            statement.g0(descriptionIndex) ? null : statement.t0(descriptionIndex),
                            statement.g0(authorIndex) ? null : statement.t0(authorIndex),
                            statement.g0(urlIndex) ? null : statement.t0(urlIndex),
                            statement.g0(coverIndex) ? null : statement.t0(coverIndex),
                            listsConverters.toStringMap(statement.g0(propertiesIndex) ? null : statement.t0(propertiesIndex)),
                            ListsConverters.toDate(statement.g0(dateIndex) ? null : Long.valueOf(statement.T(dateIndex))),
                            ListsConverters.toDate(statement.g0(endIndex) ? null : Long.valueOf(statement.T(endIndex))),
                            ((int) statement.T(markedIndex)) != 0,
                            ListsConverters.toDate(statement.g0(markedAtIndex) ? null : Long.valueOf(statement.T(markedAtIndex))),
                            ((int) statement.T(pinnedIndex)) != 0,
                            ListsConverters.toDate(statement.g0(pinnedAtIndex) ? null : Long.valueOf(statement.T(pinnedAtIndex))),
                            (float) statement.C0(priceIndex),
                            (float) statement.C0(ratingIndex),
                            (int) statement.T(orderIndex),
                            statement.T(listIdIndex),
                            EnumParsers.parseEntityType(statement.g0(typeIndex)
                ? null : statement.t0(typeIndex)),
                            EnumParsers.parseStatus(statement.g0(statusIndex) ? null : statement.t0(statusIndex)),
                            ListsConverters.toDate(statement.g0(creationIndex) ? null : Long.valueOf(statement.T(creationIndex))),
                            ListsConverters.toDate(statement.g0(updateIndex) ? null : Long.valueOf(statement.T(updateIndex))),
                            statement.g0(uuidIndex) ? null : statement.t0(uuidIndex)
                    ));
                }
                return items;
            } finally {
                // Closed in finally, so the statement is released whether the rows are read fully
                // or an exception escapes.
                statement.close();
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves unchanged and unwrapped once the
            // statement is closed.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable unchanged, checked or not. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns; the throw at the call site only satisfies the compiler. T resolves to
        // RuntimeException there, and the erased cast lets checked exceptions pass without a
        // throws clause.
        throw (T) thrown;
    }
}
