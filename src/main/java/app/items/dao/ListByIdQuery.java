package app.items.dao;

import converters.EnumParsers;

import pro.listy.entity.ListEntity;

import filter.FilterOption;

import java.util.Date;

import pro.listy.data.database.entity.converters.ListsConverters;
import pro.listy.network.entity.item.ItemEntityType;

import sorting.SortingOption;
import sorting.SortingOrder;

/**
 * Loads one list row by id, without its items. Returns null when no row matches.
 */
public final class ListByIdQuery implements sr.l {
    public final ListsDatabase2 listsDao;
    public final long id;

    public ListByIdQuery(final ListsDatabase2 listsDao, final long id) {
        this.listsDao = listsDao;
        this.id = id;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            long listId = this.id;
            p7.a_2 connection = (p7.a_2) object;
            p7.c_2 statement = connection.d1("SELECT * FROM lists WHERE id = ?");
            ListEntity listEntity;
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
                listEntity = null;
                // Reads at most one row; further rows are ignored.
                if (statement.X0()) {
                    long id = statement.T(idIndex);
                    String name = statement.g0(nameIndex) ? null : statement.t0(nameIndex);
                    String description = statement.g0(descriptionIndex) ? null : statement.t0(descriptionIndex);
                    ItemEntityType entityType = EnumParsers.parseEntityType(statement.g0(typeIndex) ? null : statement.t0(typeIndex));
                    // Kept as a Long so a NULL creation reaches toDate as null rather than 0.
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
                    // The argument order must match the ListEntity constructor exactly.
                    // Neighbouring Date and boolean fields share a type, so a swap still compiles.
                    listEntity = new ListEntity(id, name, description, entityType, date, update, sortingOption,
                            sortingOrder, filterOption, customOrder, iconName, secure, archived, published, publishedAt, uuid);
                }
            }
            finally {
                // Closed on both normal return and exception.
                statement.close();
            }
            return listEntity;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the exception unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
