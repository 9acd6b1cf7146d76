package app.items.dao;

import converters.EnumParsers;

import pro.listy.entity.ItemEntity;
import pro.listy.entity.ItemStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import pro.listy.data.database.entity.converters.ListsConverters;
import pro.listy.network.entity.item.ItemEntityType;

/**
 * Loads every marked item whose `update` value lies in the half-open range [from, to). Each row
 * becomes one ItemEntity, in the order the rows come back.
 */
public final class MarkedItemsInRange implements sr.l {
    public final ItemsDatabase itemsDatabase;
    public final long from;
    public final long to;

    public MarkedItemsInRange(ItemsDatabase itemsDatabase, long from, long to) {
        this.itemsDatabase = itemsDatabase;
        this.from = from;
        this.to = to;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            long from = this.from;
            long to = this.to;
            p7.a_2 connection = (p7.a_2) object;
            ListsConverters listsConverters = this.itemsDatabase.converters;
            // The lower bound is inclusive and the upper bound exclusive. With from=100 and
            // to=200, an item updated at 100 is returned and one at 200 is not. `update` needs
            // backticks because UPDATE is an SQL keyword.
            p7.c_2 statement = connection.d1("SELECT * FROM items WHERE marked = 1 AND `update` >= ? AND `update` < ?");
            ArrayList<ItemEntity> list;
            try {
                statement.j(1, from);
                statement.j(2, to);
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
                // Stays empty when no row matches; the method never returns null for the list.
                list = new ArrayList<>();
                while (statement.X0()) {
                    long internalId = statement.T(internalIdIndex);
                    String id = statement.g0(idIndex) ? null : statement.t0(idIndex);
                    String title = statement.g0(titleIndex) ? null : statement.t0(titleIndex);
                    String originalTitle = statement.g0(originalTitleIndex) ? null : statement.t0(originalTitleIndex);
                    String description = statement.g0(descriptionIndex) ? null : statement.t0(descriptionIndex);
                    String author = statement.g0(authorIndex) ? null : statement.t0(authorIndex);
                    String url = statement.g0(urlIndex) ? null : statement.t0(urlIndex);
                    String cover = statement.g0(coverIndex) ? null : statement.t0(coverIndex);
                    String properties = statement.g0(propertiesIndex) ? null : statement.t0(propertiesIndex);
                    // parseProperties receives null when the column is NULL.
                    Map<String, String> propertiesMap = listsConverters.parseProperties(properties);
                    Date date = ListsConverters.toDate(statement.g0(dateIndex) ? null : Long.valueOf(statement.T(dateIndex)));
                    Date end = ListsConverters.toDate(statement.g0(endIndex) ? null : Long.valueOf(statement.T(endIndex)));
                    // The long is cast to int before the zero test, so only its low 32 bits
                    // decide. A stored 1 reads as true and 0 as false.
                    boolean marked = (int) statement.T(markedIndex) != 0;
                    Date markedAt = ListsConverters.toDate(statement.g0(markedAtIndex) ? null : Long.valueOf(statement.T(markedAtIndex)));
                    boolean pinned = (int) statement.T(pinnedIndex) != 0;
                    Date pinnedAt = ListsConverters.toDate(statement.g0(pinnedAtIndex) ? null : Long.valueOf(statement.T(pinnedAtIndex)));
                    // The stored double is narrowed to float, so digits beyond float precision are
                    // lost.
                    float price = (float) statement.C0(priceIndex);
                    float rating = (float) statement.C0(ratingIndex);
                    int order = (int) statement.T(orderIndex);
                    long listId = statement.T(listIdIndex);
                    String typeName = statement.g0(typeIndex) ? null : statement.t0(typeIndex);
                    ItemEntityType type = EnumParsers.parseEntityType(typeName);
                    ItemStatus status = EnumParsers.parseStatus(statement.g0(statusIndex) ? null : statement.t0(statusIndex));
                    Date creation = ListsConverters.toDate(statement.g0(creationIndex) ? null : Long.valueOf(statement.T(creationIndex)));
                    Date update = ListsConverters.toDate(statement.g0(updateIndex) ? null : Long.valueOf(statement.T(updateIndex)));
                    String uuid = statement.g0(uuidIndex) ? null : statement.t0(uuidIndex);
                    list.add(new ItemEntity(internalId, id, title, originalTitle, description, author, url, cover,
                            propertiesMap, date, end, marked, markedAt, pinned, pinnedAt, price, rating, order,
                            listId, type, status, creation, update, uuid));
                }
            } finally {
                // Runs whether reading succeeds or throws, so the statement is closed on every
                // path.
                statement.close();
            }
            return list;
        } catch (Throwable throwable) {
            // sneakyThrow never returns. The throw keyword here only satisfies the compiler's need
            // for a return or throw.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the exception unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
