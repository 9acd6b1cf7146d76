/*
 * Loads at most one item by internal_id as a function of the SQLite connection passed as its
 * argument, and turns the row into an ItemEntity. It resolves every column position by name, reads
 * the first result row, and converts each column to its field type. Map, date, boolean, enum and
 * narrowed numeric fields go through the database's converters, static helpers or casts. It
 * returns null when nothing matches, and the statement is closed on every path.
 */
package app.items.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import java.util.Date;
import java.util.Map;

import converters.EnumParsers;
import pro.listy.data.database.entity.converters.ListsConverters;
import pro.listy.entity.ItemEntity;

public final class ItemByInternalIdQuery implements Function1 {
    /**
     * Supplies the converters instance used for the properties map. The date conversions are
     * static and do not need it.
     */
    public final ItemDao_Impl database;
    public final long internalId;

    public ItemByInternalIdQuery(ItemDao_Impl database, long internalId) {
        this.database = database;
        this.internalId = internalId;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            SQLiteConnection connection = (SQLiteConnection) arg;
            // The converters are read once per call, before the statement is prepared, and reused
            // for the row.
            ListsConverters listsconverters = this.database.converters;
            SQLiteStatement statement = connection.prepare("SELECT * FROM items WHERE internal_id = ?");
            try {
                statement.bindLong(1, this.internalId);
                // Positions are looked up by name, so the result of SELECT * can list the columns
                // in any order. A column missing from the table fails here, before any row is
                // stepped.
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
                // Stays null when the query yields no row, and that null is what the method
                // returns.
                ItemEntity item = null;
                // Only the first row is read; any further matches are ignored and the statement is
                // closed without stepping them.
                if (statement.step()) {
                    // Read with no NULL check, unlike the text columns below.
                    long rowInternalId = statement.getLong(internalIdIndex);
                    String id = statement.isNull(idIndex) ? null : statement.getText(idIndex);
                    String title = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                    String originalTitle = statement.isNull(originalTitleIndex) ? null : statement.getText(originalTitleIndex);
                    String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                    String author = statement.isNull(authorIndex) ? null : statement.getText(authorIndex);
                    String url = statement.isNull(urlIndex) ? null : statement.getText(urlIndex);
                    String cover = statement.isNull(coverIndex) ? null : statement.getText(coverIndex);
                    // A NULL properties column is passed on as null to the instance converter
                    // rather than skipped.
                    Map<String, String> properties = listsconverters.toStringMap(statement.isNull(propertiesIndex) ? null : statement.getText(propertiesIndex));
                    // The date-like columns go through the same step: a SQL NULL becomes a null
                    // Long before toDate, so the converter decides what a missing date yields.
                    Date date = ListsConverters.toDate(statement.isNull(dateIndex) ? null : Long.valueOf(statement.getLong(dateIndex)));
                    Date end = ListsConverters.toDate(statement.isNull(endIndex) ? null : Long.valueOf(statement.getLong(endIndex)));
                    // Booleans are stored as integers, and any nonzero value counts as true; for
                    // example 2 reads as true and 0 as false.
                    boolean marked = ((int) statement.getLong(markedIndex)) != 0;
                    Date markedAt = ListsConverters.toDate(statement.isNull(markedAtIndex) ? null : Long.valueOf(statement.getLong(markedAtIndex)));
                    boolean pinned = ((int) statement.getLong(pinnedIndex))
                    != 0;
                    Date pinnedAt = ListsConverters.toDate(statement.isNull(pinnedAtIndex) ? null : Long.valueOf(statement.getLong(pinnedAtIndex)));
                    // Price and rating are read as double and narrowed to float, so values beyond
                    // float precision are rounded.
                    float price = (float) statement.getDouble(priceIndex);
                    float rating = (float) statement.getDouble(ratingIndex);
                    int order = (int) statement.getLong(orderIndex);
                    long listId = statement.getLong(listIdIndex);
                    // Type and status stay text until the parsers below map them to their
                    // enum-like forms, with null passed through for SQL NULL.
                    String type = statement.isNull(typeIndex) ? null : statement.getText(typeIndex);
                    // Arguments are positional, so their order must follow the ItemEntity
                    // constructor's parameter order exactly. Swapping two fields of the same type,
                    // such as title and originalTitle, would compile and silently mix up the data.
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
                            EnumParsers.parseStatus(statement.isNull(statusIndex) ? null : statement.getText(statusIndex)),
                            ListsConverters.toDate(statement.isNull(creationIndex) ? null : Long.valueOf(statement.getLong(creationIndex))),
                            ListsConverters.toDate(statement.isNull(updateIndex) ? null : Long.valueOf(statement.getLong(updateIndex))),
                            statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex)
                    );
                }
                return item;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            // A thrown converter or parser error escapes unchanged once the statement has been
            // closed.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable unchanged, checked or not. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
