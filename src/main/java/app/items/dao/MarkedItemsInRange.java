/*
 * Returns every item row whose marked flag is 1 and whose update time falls in a half-open range,
 * each turned into an ItemEntity. The class is a Function1 given a SQLiteConnection. invoke binds
 * the two bounds, resolves all twenty-four column positions by name, and reads each row into an
 * entity. ListsConverters handles dates and the properties map, and EnumParsers handles type and
 * status. The statement is closed before the list is returned, and failures are rethrown
 * unchanged.
 */
package app.items.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import converters.EnumParsers;

import pro.listy.entity.ItemEntity;
import pro.listy.entity.ItemStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import pro.listy.data.database.entity.converters.ListsConverters;
import pro.listy.network.entity.item.ItemEntityType;

public final class MarkedItemsInRange implements Function1 {
    /**
     * Its converters instance turns the properties text into a map; dates go through the static
     * ListsConverters.toDate instead.
     */
    public final ItemDao_Impl itemDao;
    /**
     * Inclusive lower bound on the update column.
     */
    public final long from;
    /**
     * Exclusive upper bound. With from 1000 and to 2000, an item updated at 1000 is returned and
     * one updated at 2000 is not, so adjacent ranges such as [1000, 2000) and [2000, 3000) never
     * return the same item twice.
     */
    public final long to;

    public MarkedItemsInRange(ItemDao_Impl itemDao, long from, long to) {
        this.itemDao = itemDao;
        this.from = from;
        this.to = to;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            long from = this.from;
            long to = this.to;
            SQLiteConnection connection = (SQLiteConnection) object;
            ListsConverters listsConverters = this.itemDao.converters;
            // update is quoted because it is an SQL keyword. The filter matches marked equal to
            // exactly 1.
            SQLiteStatement statement = connection.prepare("SELECT * FROM items WHERE marked = 1 AND `update` >= ? AND `update` < ?");
            ArrayList<ItemEntity> list;
            try {
                // The bounds bind in placeholder order: from goes to the >= test and to goes to
                // the < test. If from is not below to, no row can match and the list comes back
                // empty.
                statement.bindLong(1, from);
                statement.bindLong(2, to);
                int internalIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "internal_id");
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
                int originalTitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "original_title");
                int descriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                int authorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "author");
                int urlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
                int coverIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cover");
                int propertiesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "properties");
                int dateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
                int endIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "end");
                int markedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "marked");
                int markedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "markedAt");
                int pinnedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pinned");
                int pinnedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pinnedAt");
                int priceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "price");
                int ratingIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rating");
                int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order");
                int listIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "list_id");
                int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
                int creationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "creation");
                int updateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "update");
                int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
                // Starts empty, so a range with no marked items returns an empty list, never null.
                list = new ArrayList<>();
                while (statement.step()) {
                    long internalId = statement.getLong(internalIdIndex);
                    // id here is a nullable text column, separate from the numeric internal_id
                    // read just before it.
                    String id = statement.isNull(idIndex) ? null : statement.getText(idIndex);
                    String title = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                    String originalTitle = statement.isNull(originalTitleIndex) ? null : statement.getText(originalTitleIndex);
                    String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                    String author = statement.isNull(authorIndex) ? null : statement.getText(authorIndex);
                    String url = statement.isNull(urlIndex) ? null : statement.getText(urlIndex);
                    String cover = statement.isNull(coverIndex) ? null : statement.getText(coverIndex);
                    String properties = statement.isNull(propertiesIndex) ? null : statement.getText(propertiesIndex);
                    // The properties text, or null, is passed to the converters, which build the
                    // map stored on the entity.
                    Map<String, String> propertiesMap = listsConverters.toStringMap(properties);
                    Date date = ListsConverters.toDate(statement.isNull(dateIndex) ? null : Long.valueOf(statement.getLong(dateIndex)));
                    Date end = ListsConverters.toDate(statement.isNull(endIndex) ? null : Long.valueOf(statement.getLong(endIndex)));
                    // A nonzero value reads as true, for marked and pinned alike.
                    boolean marked = (int) statement.getLong(markedIndex) != 0;
                    Date markedAt = ListsConverters.toDate(statement.isNull(markedAtIndex) ? null : Long.valueOf(statement.getLong(markedAtIndex)));
                    boolean pinned = (int) statement.getLong(pinnedIndex) != 0;
                    Date pinnedAt = ListsConverters.toDate(statement.isNull(pinnedAtIndex) ? null : Long.valueOf(statement.getLong(pinnedAtIndex)));
                    // price and rating are read as doubles and narrowed to float, so digits beyond
                    // float precision are lost; 0.1 stored as a double comes back as the nearest
                    // float.
                    float price = (float) statement.getDouble(priceIndex);
                    float rating = (float) statement.getDouble(ratingIndex);
                    // order is narrowed from long to int.
                    int order = (int) statement.getLong(orderIndex);
                    long listId = statement.getLong(listIdIndex);
                    String typeName = statement.isNull(typeIndex) ? null : statement.getText(typeIndex);
                    // type and status arrive as text and are mapped by EnumParsers; a NULL column
                    // passes null to the parser.
                    ItemEntityType type = EnumParsers.parseEntityType(typeName);
                    ItemStatus status = EnumParsers.parseStatus(statement.isNull(statusIndex) ? null : statement.getText(statusIndex));
                    Date creation = ListsConverters.toDate(statement.isNull(creationIndex) ? null : Long.valueOf(statement.getLong(creationIndex)));
                    Date update = ListsConverters.toDate(statement.isNull(updateIndex) ? null : Long.valueOf(statement.getLong(updateIndex)));
                    String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                    // The argument order must match ItemEntity's constructor. Swapping two values
                    // of the same type, such as title and originalTitle, would still compile but
                    // store them in the wrong fields.
                    list.add(new ItemEntity(internalId, id, title, originalTitle, description, author, url, cover,
                            propertiesMap, date, end, marked, markedAt, pinned, pinnedAt, price, rating, order,
                            listId, type, status, creation, update, uuid));
                }
            } finally {
                // Closed before the list is returned. On an exception the statement is still
                // closed, and no partial list escapes.
                statement.close();
            }
            return list;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the exception unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
