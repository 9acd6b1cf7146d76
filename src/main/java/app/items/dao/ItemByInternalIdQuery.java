package app.items.dao;

import java.util.Date;
import java.util.Map;

import converters.EnumParsers;
import pro.listy.data.database.entity.converters.ListsConverters;
import pro.listy.entity.ItemEntity;

/**
 * Loads the item with a given internal_id, or null when none matches.
 */
public final class ItemByInternalIdQuery implements sr.l {
    public final ItemsDatabase database;
    public final long internalId;

    public ItemByInternalIdQuery(ItemsDatabase database, long internalId) {
        this.database = database;
        this.internalId = internalId;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            p7.a_2 connection = (p7.a_2) arg;
            ListsConverters listsconverters = this.database.converters;
            // Matches on internal_id only; the text id and uuid columns are not consulted.
            p7.c_2 statement = connection.d1("SELECT * FROM items WHERE internal_id = ?");
            try {
                statement.j(1, this.internalId);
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
                // Stays null unless a row is read. The if, not a while, means only the first
                // matching row becomes an entity; any further rows are ignored.
                ItemEntity item = null;
                if (statement.X0()) {
                    long rowInternalId = statement.T(internalIdIndex);
                    String id = statement.g0(idIndex) ? null : statement.t0(idIndex);
                    String title = statement.g0(titleIndex) ? null : statement.t0(titleIndex);
                    String originalTitle = statement.g0(originalTitleIndex) ? null : statement.t0(originalTitleIndex);
                    String description = statement.g0(descriptionIndex) ? null : statement.t0(descriptionIndex);
                    String author = statement.g0(authorIndex) ? null : statement.t0(authorIndex);
                    String url = statement.g0(urlIndex) ? null : statement.t0(urlIndex);
                    String cover = statement.g0(coverIndex) ? null : statement.t0(coverIndex);
                    Map<String, String> properties = listsconverters.toStringMap(statement.g0(propertiesIndex) ? null : statement.t0(propertiesIndex));
                    Date date = ListsConverters.toDate(statement.g0(dateIndex) ? null : Long.valueOf(statement.T(dateIndex)));
                    Date end = ListsConverters.toDate(statement.g0(endIndex) ? null : Long.valueOf(statement.T(endIndex)));
                    // The cast to int comes before the non-zero test, so only the low 32 bits
                    // decide. The same holds for pinned.
                    boolean marked = ((int) statement.T(markedIndex)) != 0;
                    Date markedAt = ListsConverters.toDate(statement.g0(markedAtIndex) ? null : Long.valueOf(statement.T(markedAtIndex)));
                    boolean pinned = ((int) statement.T(pinnedIndex))
                    != 0;
                    Date pinnedAt = ListsConverters.toDate(statement.g0(pinnedAtIndex) ? null : Long.valueOf(statement.T(pinnedAtIndex)));
                    // Narrowed to float, so stored values beyond float precision are rounded;
                    // rating likewise.
                    float price = (float) statement.C0(priceIndex);
                    float rating = (float) statement.C0(ratingIndex);
                    // The int cast keeps only the low 32 bits of the stored value.
                    int order = (int) statement.T(orderIndex);
                    long listId = statement.T(listIdIndex);
                    // Kept as text here and parsed by EnumParsers when the entity is built.
                    String type = statement.g0(typeIndex) ? null : statement.t0(typeIndex);
                    item = new ItemEntity(
                            rowInternalId,
                            id,
                            title,
                            originalTitle,
                            description,
                            author,
                            url,
                            cover,
                            properties,
                            date,
                            end,
                            marked,
                            markedAt,
                            pinned,
                            pinnedAt,
                            price,
                            rating,
                            order,
                            listId,
                            EnumParsers.parseEntityType(type),
                            EnumParsers.parseStatus(statement.g0(statusIndex) ? null : statement.t0(statusIndex)),
                            ListsConverters.toDate(statement.g0(creationIndex) ? null : Long.valueOf(statement.T(creationIndex))),
                            ListsConverters.toDate(statement.g0(updateIndex) ? null : Long.valueOf(statement.T(updateIndex))),
                            statement.g0(uuidIndex) ? null : statement.t0(uuidIndex)
                    );
                }
                // null here means no row matched internalId.
                return item;
            } finally {
                // Closed in finally, so the statement is released on the found, not-found and
                // failing paths alike.
                statement.close();
            }
        } catch (Throwable thrown) {
            // The throwable leaves unchanged, checked ones included, after the statement has been
            // closed.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable unchanged, checked or not. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns. T resolves to RuntimeException at the call site, so no throws clause is
        // needed. The erased cast throws the original object, checked or not.
        throw (T) thrown;
    }
}
