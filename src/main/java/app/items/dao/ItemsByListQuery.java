/*
 * Loads all items of one list as a function of the SQLite connection passed as its argument, and
 * returns them as a list of ItemEntity. It resolves column positions by name once, then steps
 * through every result row and converts each column. The converters are the instance properties
 * map converter, static date conversion, enum parsers and numeric casts. No ORDER BY is given, so
 * the list follows whatever order SQLite returns. The statement is closed on success and on
 * failure alike.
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

public final class ItemsByListQuery implements Function1 {
    /**
     * Used only for its converters field, which turns the properties text into a map.
     */
    public final ItemDao_Impl database;
    public final long listId;

    public ItemsByListQuery(ItemDao_Impl database, long listId) {
        this.database = database;
        this.listId = listId;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            SQLiteConnection connection = (SQLiteConnection) arg;
            // The converters are fetched once before the loop and reused for every row, rather
            // than looked up per item.
            ListsConverters listsConverters = this.database.converters;
            SQLiteStatement statement = connection.prepare("SELECT * FROM items WHERE list_id = ?");
            try {
                // A listId that matches no rows is not an error; the loop below simply never runs.
                statement.bindLong(1, this.listId);
                // Indices are resolved before the first step and stay valid for every row of the
                // result. Any absent column throws here, so a schema mismatch fails before any
                // entity is built.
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
                // The list starts empty and is returned as is when nothing matches, so callers get
                // an empty list rather than null.
                ArrayList items = new ArrayList();
                // Each successful step yields exactly one entity; step returns false once the rows
                // run out, which ends the loop.
                while (statement.step()) {
                    // Arguments are positional and must match the ItemEntity constructor order.
                    // Nullable text columns become null on SQL NULL. internal_id, list_id, order,
                    // price and rating are read without NULL checks. marked and pinned turn any
                    // nonzero integer into true. Price and rating narrow from double to float, and
                    // order narrows from long to int.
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
                // Returns the rows in SQLite's own order, since the query has no ORDER BY.
                return items;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            // A failure in any row discards the items gathered so far and rethrows the original
            // throwable after the statement is closed.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable unchanged, checked or not. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
