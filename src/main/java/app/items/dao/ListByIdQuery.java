/*
 * Loads one row of the lists table by id and turns it into a ListEntity, or returns null when no
 * row matches. The class is a Function1 handed a SQLiteConnection. invoke prepares the query,
 * binds the id, resolves every column position by name, reads at most one row and closes the
 * statement before returning. Text and number columns become enums and Dates through EnumParsers
 * and ListsConverters, and any failure leaves through sneakyThrow unchanged.
 */
package app.items.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import converters.EnumParsers;

import pro.listy.entity.ListEntity;

import filter.FilterOption;

import java.util.Date;

import pro.listy.data.database.entity.converters.ListsConverters;
import pro.listy.network.entity.item.ItemEntityType;

import sorting.SortingOption;
import sorting.SortingOrder;

public final class ListByIdQuery implements Function1 {
    public final ItemListDao_Impl listsDao;
    /**
     * The lists row id bound to the query's single placeholder.
     */
    public final long id;

    public ListByIdQuery(final ItemListDao_Impl listsDao, final long id) {
        this.listsDao = listsDao;
        this.id = id;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            long listId = this.id;
            // The argument is cast without a check, so invoke must be given a SQLiteConnection;
            // anything else throws ClassCastException.
            SQLiteConnection connection = (SQLiteConnection) object;
            SQLiteStatement statement = connection.prepare("SELECT * FROM lists WHERE id = ?");
            ListEntity listEntity;
            try {
                statement.bindLong(1, listId);
                // Positions are looked up by column name rather than assumed from SELECT *, so a
                // change in the table's column order does not shift the reads. A missing column
                // makes getColumnIndexOrThrow throw before any row is read.
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                int descriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                int creationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "creation");
                int updateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "update");
                int sortingOptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sorting_option");
                int sortingOrderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sorting_order");
                int filterOptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "filter_option");
                int customOrderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom_order_index");
                int iconNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon_name");
                int secureIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "secure");
                int archivedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "archived");
                int publishedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "published");
                int publishedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "published_at");
                int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
                // Stays null when step() finds no row, and that null is what invoke returns for an
                // unknown id.
                listEntity = null;
                // Only the first row is read; any further matching row is ignored.
                if (statement.step()) {
                    long id = statement.getLong(idIndex);
                    // Each nullable column is tested with isNull first, so SQL NULL becomes Java
                    // null instead of being read as text or a number.
                    String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                    String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                    // The type text, or null, is passed to EnumParsers.parseEntityType, which
                    // picks the enum value.
                    ItemEntityType entityType = EnumParsers.parseEntityType(statement.isNull(typeIndex) ? null : statement.getText(typeIndex));
                    // Timestamps are read as longs and boxed so that NULL can pass through as null
                    // to ListsConverters.toDate.
                    Long creation = statement.isNull(creationIndex) ? null : Long.valueOf(statement.getLong(creationIndex));
                    Date date = ListsConverters.toDate(creation);
                    Date update = ListsConverters.toDate(statement.isNull(updateIndex) ? null : Long.valueOf(statement.getLong(updateIndex)));
                    SortingOption sortingOption = ListsConverters.parseSortingOption(statement.isNull(sortingOptionIndex) ? null : statement.getText(sortingOptionIndex));
                    SortingOrder sortingOrder = ListsConverters.parseSortingOrder(statement.isNull(sortingOrderIndex) ? null : statement.getText(sortingOrderIndex));
                    FilterOption filterOption = ListsConverters.parseFilterOption(statement.isNull(filterOptionIndex) ? null : statement.getText(filterOptionIndex));
                    // custom_order_index is read without a null test and narrowed from long to
                    // int.
                    int customOrder = (int) statement.getLong(customOrderIndex);
                    String iconName = statement.isNull(iconNameIndex) ? null : statement.getText(iconNameIndex);
                    // Flags are stored as integers and any nonzero value reads as true, so 1 and 2
                    // both give true and 0 gives false.
                    boolean secure = (int) statement.getLong(secureIndex) != 0;
                    boolean archived = (int) statement.getLong(archivedIndex) != 0;
                    boolean published = (int) statement.getLong(publishedIndex) != 0;
                    Date publishedAt = ListsConverters.toDate(statement.isNull(publishedAtIndex) ? null : Long.valueOf(statement.getLong(publishedAtIndex)));
                    String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                    listEntity = new ListEntity(id, name, description, entityType, date, update, sortingOption,
                            sortingOrder, filterOption, customOrder, iconName, secure, archived, published, publishedAt, uuid);
                }
            }
            finally {
                // Closing in finally releases the prepared statement even when binding, a column
                // lookup or a conversion throws.
                statement.close();
            }
            return listEntity;
        } catch (Throwable throwable) {
            // Any Throwable caught here, checked or not, leaves invoke as itself rather than
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the exception unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
