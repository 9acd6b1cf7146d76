package app.items.dao;

import converters.EnumParsers;

import pro.listy.entity.ItemEntity;
import pro.listy.entity.ListEntity;
import entity.ListWithItems;

import filter.FilterOption;

import java.util.ArrayList;
import java.util.Date;

import pro.listy.data.database.entity.converters.ListsConverters;
import pro.listy.network.entity.item.ItemEntityType;

import sorting.SortingOption;
import sorting.SortingOrder;

/**
 * Loads the list with the given id together with its items. Returns null when no list has that id.
 */
public final class ListWithItemsQuery implements sr.l {
    public final ListsDatabase2 listsDao;
    public final long listId;

    public ListWithItemsQuery(final ListsDatabase2 listsDao, final long listId) {
        this.listsDao = listsDao;
        this.listId = listId;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            long listId = this.listId;
            p7.a_2 connection = (p7.a_2) object;
            ListsDatabase2 listsDao = this.listsDao;
            // The rows are read in two passes: once for the ids, then once for the list fields.
            p7.c_2 statement = connection.d1("SELECT * FROM lists WHERE id = ?");
            try {
                statement.j(1, listId);
                int idIndex = ag.a_2.m(statement, "id");
                int nameIndex = ag.a_2.m(statement, "name");
                int descriptionIndex = ag.a_2.m(statement, "description");
                int typeIndex = ag.a_2.m(statement, "type");
                int creationIndex = ag.a_2.m(statement, "creation");
                int updateIndex = ag.a_2.m(statement, "update");
                int sortingOptionIndex = ag.a_2.m(statement, "sorting_option");
                int sortingOrderIndex = ag.a_2.m(statement, "sorting_order");
                int filterOptionIndex = ag.a_2.m(statement, "filter_option");
                int customOrderIndex = ag.a_2.m(statement, "custom_order_index");
                int iconNameIndex = ag.a_2.m(statement, "icon_name");
                int secureIndex = ag.a_2.m(statement, "secure");
                int archivedIndex = ag.a_2.m(statement, "archived");
                int publishedIndex = ag.a_2.m(statement, "published");
                int publishedAtIndex = ag.a_2.m(statement, "published_at");
                int uuidIndex = ag.a_2.m(statement, "uuid");
                // First pass collects the list ids, so their items can be loaded before the rows are read again.
                w.s_2<ArrayList<ItemEntity>> itemsByListId = new w.s_2<>();
                while (statement.X0()) {
                    long id = statement.T(idIndex);
                    if (itemsByListId.c(id) < 0) {
                        itemsByListId.g(id, new ArrayList<>());
                    }
                }
                // The second pass below depends on reading the rows again from the start.
                statement.reset();
                // Receives the same connection the list query runs on.
                listsDao.populateItemsOfLists(connection, itemsByListId);
                ListWithItems listWithItems = null;
                // Only the first row becomes a result; any further rows are ignored.
                if (statement.X0()) {
                    long id = statement.T(idIndex);
                    String name = statement.g0(nameIndex) ? null : statement.t0(nameIndex);
                    String description = statement.g0(descriptionIndex) ? null : statement.t0(descriptionIndex);
                    ItemEntityType entityType = EnumParsers.parseEntityType(statement.g0(typeIndex) ? null : statement.t0(typeIndex));
                    Long creation = statement.g0(creationIndex) ? null : Long.valueOf(statement.T(creationIndex));
                    Date date = ListsConverters.toDate(creation);
                    Date update = ListsConverters.toDate(statement.g0(updateIndex) ? null : Long.valueOf(statement.T(updateIndex)));
                    SortingOption sortingOption = ListsConverters.parseSortingOption(statement.g0(sortingOptionIndex) ? null : statement.t0(sortingOptionIndex));
                    SortingOrder sortingOrder = ListsConverters.parseSortingOrder(statement.g0(sortingOrderIndex) ? null : statement.t0(sortingOrderIndex));
                    FilterOption filterOption = ListsConverters.parseFilterOption(statement.g0(filterOptionIndex) ? null : statement.t0(filterOptionIndex));
                    // Narrowed to int, so only the low 32 bits of the stored value remain.
                    int customOrder = (int) statement.T(customOrderIndex);
                    String iconName = statement.g0(iconNameIndex) ? null : statement.t0(iconNameIndex);
                    // Any value that is non-zero after the int cast reads as true, for secure,
                    // archived and published alike.
                    boolean secure = (int) statement.T(secureIndex) != 0;
                    boolean archived = (int) statement.T(archivedIndex) != 0;
                    boolean published = (int) statement.T(publishedIndex) != 0;
                    Date publishedAt = ListsConverters.toDate(statement.g0(publishedAtIndex) ? null : Long.valueOf(statement.T(publishedAtIndex)));
                    String uuid = statement.g0(uuidIndex) ? null : statement.t0(uuidIndex);
                    ListEntity listEntity = new ListEntity(id, name, description, entityType, date, update, sortingOption,
                            sortingOrder, filterOption, customOrder, iconName, secure, archived, published, publishedAt, uuid);
                    // The id is read from the row again and must match a key added in the first
                    // pass.
                    ArrayList<ItemEntity> items = itemsByListId.b(statement.T(idIndex));
                    listWithItems = new ListWithItems();
                    listWithItems.list = listEntity;
                    listWithItems.items = items;
                }
                // Still null if the query returned no row.
                return listWithItems;
            }
            finally {
                statement.close();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the exception unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
