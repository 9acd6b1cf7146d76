/*
 * Loads every item whose creation time lies in the half-open window [from, to), as a function of
 * the SQLite connection passed as its argument. It returns the rows as a list of ItemEntity. The
 * column lookup, per-row conversion and statement closing follow the same steps as the list query,
 * with two bound range values in place of a list id. Unlike the count query, marked items updated
 * in the window are not included.
 */
package app.items.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;

import converters.EnumParsers;
import pro.listy.data.database.entity.converters.ListsConverters;
import pro.listy.entity.ItemEntity;

public final class ItemsCreatedInRangeQuery implements Function1 {
    /**
     * Read only for its converters field, which parses the properties text of each row.
     */
    public final ItemDao_Impl database;
    public final long from;
    public final long to;

    public ItemsCreatedInRangeQuery(ItemDao_Impl database, long from, long to) {
        this.database = database;
        this.from = from;
        this.to = to;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            SQLiteConnection connection = (SQLiteConnection) arg;
            ListsConverters listsConverters = this.database.converters;
            // The lower bound is inclusive and the upper bound exclusive. With from=100 and
            // to=200, creation values 100 and 199 match but 200 does not. A row with NULL creation
            // never matches, since comparing NULL yields no true result. If from is not below to,
            // no row can match and the list comes back empty.
            SQLiteStatement statement = connection.prepare("SELECT * FROM items WHERE creation >= ? AND creation < ?");
            try {
                // Binding is 1-based: index 1 fills the first ? (lower bound) and index 2 the
                // second (upper bound).
                statement.bindLong(1, this.from);
                statement.bindLong(2, this.to);
                // Indices are resolved once before stepping, so a column missing from items throws
                // here before the list is started.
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
                // Empty when no item was created in the window; callers never receive null from
                // this query.
                ArrayList items = new ArrayList();
                // No ORDER BY is given, so the list follows SQLite's order rather than creation
                // order.
                while (statement.step()) {
                    // Constructor arguments are positional and must keep the ItemEntity parameter
                    // order. SQL NULL becomes null for the text, map and date fields. Integer
                    // flags become booleans by a nonzero test. Price and rating narrow to float,
                    // and order narrows to int. creation is converted through toDate like the
                    // other dates, even though the WHERE clause has already bounded it.
                    items.add(new ItemEntity(
                            statement.getLong(internalIdIndex),
                            statement.isNull(idIndex) ? null : statement.getText(idIndex),
                            statement.isNull(titleIndex) ? null : statement.getText(titleIndex),
                            statement.isNull(originalTitleIndex) ? null : statement.getText(originalTitleIndex),
                            statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex),
                            statement.isNull(authorIndex) ? null : statement.getText(authorIndex),
                            statement.isNull(urlIndex) ? null : statement.getText(urlIndex),
                            statement.isNull(coverIndex) ? null : statement.getText(coverIndex),
                            listsConverters.toStringMap(statement.isNull(propertiesIndex) ? null : statement.getText(propertiesIndex)),
                            ListsConverters.toDate(statement.isNull(dateIndex) ? null : Long.valueOf(statement.getLong(dateIndex))),
                            ListsConverters.toDate(statement.isNull(endIndex) ? null : Long.valueOf(statement.getLong(endIndex))),
                            ((int) statement.getLong(markedIndex)) != 0,
                            ListsConverters.toDate(statement.isNull(markedAtIndex) ? null : Long.valueOf(statement.getLong(markedAtIndex))),
                            ((int) statement.getLong(pinnedIndex)) != 0,
                            ListsConverters.toDate(statement.isNull(pinnedAtIndex) ? null : Long.valueOf(statement.getLong(pinnedAtIndex))),
                            (float) statement.getDouble(priceIndex),
                            (float) statement.getDouble(ratingIndex),
                            (int) statement.getLong(orderIndex),
                            statement.getLong(listIdIndex),
                            EnumParsers.parseEntityType(statement.isNull(typeIndex)
                ? null : statement.getText(typeIndex)),
                            EnumParsers.parseStatus(statement.isNull(statusIndex) ? null : statement.getText(statusIndex)),
                            ListsConverters.toDate(statement.isNull(creationIndex) ? null : Long.valueOf(statement.getLong(creationIndex))),
                            ListsConverters.toDate(statement.isNull(updateIndex) ? null : Long.valueOf(statement.getLong(updateIndex))),
                            statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex)
                    ));
                }
                // Holds one entity per matching row.
                return items;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            // A conversion error on any row abandons the partial list and rethrows after the
            // finally block closes the statement.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable unchanged, checked or not. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
