package app.items.dao;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import converters.EnumParsers;
import entity.ListWithItems;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import pro.listy.data.database.ListsDatabase_Impl;
import pro.listy.data.database.entity.converters.ListsConverters;
import pro.listy.entity.ItemEntity;
import pro.listy.entity.ListEntity;

/**
 * List queries on the lists database, the Room implementation of ItemListDao.
 */
public final class ItemListDao_Impl implements ItemListDao {
    public final ListsDatabase_Impl database;
    /**
     * Converts Dates for the update adapter, updateItemMarked and populateItemsOfLists, and turns
     * the properties column into maps. Action classes that receive this can reach it as well.
     */
    public final ListsConverters converters;
    /**
     * Built with this, after database and converters are assigned, and used only by insertList.
     */
    public final ListInsertionAdapter listInsertionAdapter;
    /**
     * Writes every column of a ListEntity over the row with the same id; updateList uses it.
     */
    public final EntityDeleteOrUpdateAdapter<ListEntity> listUpdateAdapter;

    public ItemListDao_Impl(final ListsDatabase_Impl database) {
        this.database = database;
        this.converters = new ListsConverters();
        this.listInsertionAdapter = new ListInsertionAdapter(this);
        // An anonymous adapter, so that bind can use this DAO's converters field.
        this.listUpdateAdapter = new EntityDeleteOrUpdateAdapter<ListEntity>() {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation undo this statement and raise an error
                // instead of replacing or skipping rows. The id is both set and matched, so an
                // update never moves a row to another id.
                return "UPDATE OR ABORT `lists` SET `id` = ?,`name` = ?,`description` = ?,`type` = ?,`creation` = ?,`update` = ?,`sorting_option` = ?,`sorting_order` = ?,`filter_option` = ?,`custom_order_index` = ?,`icon_name` = ?,`secure` = ?,`archived` = ?,`published` = ?,`published_at` = ?,`uuid` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement, final ListEntity entity) {
                // Placeholders are numbered from 1 in the order they appear. Positions 1 to 16
                // follow the SET list and 17 is the WHERE id, so a list with id 5 binds 5 at both
                // 1 and 17.
                statement.bindLong(1, entity.getId());
                statement.bindText(2, entity.getName());
                statement.bindText(3, entity.getDescription());
                // Enums are stored as their value strings, which observeLists reads back through
                // parseEntityType and the ListsConverters parsers.
                statement.bindText(4, entity.getType().getValue());
                // The creation and update Dates are bound as the numbers that convertDate returns.
                statement.bindLong(5, converters.convertDate(entity.getCreation()));
                statement.bindLong(6, converters.convertDate(entity.getUpdate()));
                statement.bindText(7, entity.getSortingOption().getValue());
                statement.bindText(8, entity.getSortingOrder().getValue());
                statement.bindText(9, entity.getFilterOption().getValue());
                statement.bindLong(10, entity.getCustomOrderIndex());
                statement.bindText(11, entity.getIconName());
                // Booleans are stored as 1 or 0, and the readers turn them back into booleans with
                // != 0.
                statement.bindLong(12, entity.getSecure() ? 1 : 0);
                statement.bindLong(13, entity.getArchived() ? 1 : 0);
                statement.bindLong(14, entity.getPublished() ? 1 : 0);
                // When convertDate returns null, SQL NULL is bound, so a list that is not
                // published keeps an empty published_at.
                final Long publishedAt = converters.convertDate(entity.getPublishedAt());
                if (publishedAt == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, publishedAt);
                }
                statement.bindText(16, entity.getUuid());
                statement.bindLong(17, entity.getId());
            }
        };
    }

    @Override
    public Object insertList(final ListEntity list, final Continuation<? super Long> continuation) {
        // Resolves to the id SQLite assigns to the inserted row, inside a write transaction.
        return DBUtil.performSuspending(this.database, false, true, connection -> this.listInsertionAdapter.insertAndReturnId(connection, list), continuation);
    }

    @Override
    public Object updateList(final ListEntity list, final Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.database, false, true, connection -> {
            // handle runs the adapter's UPDATE for this entity. If no row has a matching id,
            // nothing changes and nothing is inserted.
            this.listUpdateAdapter.handle(connection, list);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Flow<List<ListEntity>> observeLists() {
        // Reruns this SELECT whenever the lists table changes. Only lists is watched, so changes
        // to items alone do not re-emit.
        return FlowUtil.createFlow(this.database, false, new String[]{"lists"}, connection -> {
            final SQLiteStatement statement = connection.prepare("SELECT * FROM lists");
            try {
                // Column positions are looked up by name once before the rows are read, and a
                // missing column throws here.
                final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                final int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                final int descriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                final int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                final int creationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "creation");
                final int updateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "update");
                final int sortingOptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sorting_option");
                final int sortingOrderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sorting_order");
                final int filterOptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "filter_option");
                final int customOrderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom_order_index");
                final int iconNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon_name");
                final int secureIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "secure");
                final int archivedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "archived");
                final int publishedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "published");
                final int publishedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "published_at");
                final int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
                final List<ListEntity> lists = new ArrayList<>();
                // Each row becomes one ListEntity, and an empty table emits an empty list.
                while (statement.step()) {
                    // Enum and sorting columns are parsed from their stored strings. Integer flags
                    // become booleans through != 0, and a NULL published_at hands toDate a null.
                    lists.add(new ListEntity(
                            statement.getLong(idIndex),
                            statement.getText(nameIndex),
                            statement.getText(descriptionIndex),
                            EnumParsers.parseEntityType(statement.isNull(typeIndex) ? null : statement.getText(typeIndex)),
                            ListsConverters.toDate(statement.isNull(creationIndex) ? null : statement.getLong(creationIndex)),
                            ListsConverters.toDate(statement.isNull(updateIndex) ? null : statement.getLong(updateIndex)),
                            ListsConverters.parseSortingOption(statement.isNull(sortingOptionIndex) ? null : statement.getText(sortingOptionIndex)),
                            ListsConverters.parseSortingOrder(statement.isNull(sortingOrderIndex) ? null : statement.getText(sortingOrderIndex)),
                            ListsConverters.parseFilterOption(statement.isNull(filterOptionIndex) ? null : statement.getText(filterOptionIndex)),
                            (int) statement.getLong(customOrderIndex),
                            statement.getText(iconNameIndex),
                            (int) statement.getLong(secureIndex) != 0,
                            (int) statement.getLong(archivedIndex) != 0,
                            (int) statement.getLong(publishedIndex) != 0,
                            ListsConverters.toDate(statement.isNull(publishedAtIndex) ? null : statement.getLong(publishedAtIndex)),
                            statement.getText(uuidIndex)));
                }
                return lists;
            } finally {
                // Closed in finally so the statement is released even when parsing a row throws.
                statement.close();
            }
        });
    }

    @Override
    public Flow<ListWithItems> observeList(final long id) {
        // Watches both tables, so the flow re-emits when either a list row or any item row
        // changes.
        return FlowUtil.createFlow(this.database, false, new String[]{"items", "lists"}, new ListWithItemsQuery(this, id));
    }

    @Override
    public Flow<ListEntity> observeListById(final long id) {
        // Uses the same ListByIdQuery as getListById, but reruns it whenever the lists table
        // changes.
        return FlowUtil.createFlow(this.database, false, new String[]{"lists"}, new ListByIdQuery(this, id));
    }

    @Override
    public Object getListById(final long id, final Continuation<? super ListEntity> continuation) {
        // A one-shot read that runs outside a transaction.
        return DBUtil.performSuspending(this.database, true, false, new ListByIdQuery(this, id), continuation);
    }

    @Override
    public Object getItemByUuid(final String uuid, final Continuation<? super Long> continuation) {
        return DBUtil.performSuspending(this.database, true, false, connection -> {
            // Reads the lists table and takes at most one row, the first whose uuid matches.
            final SQLiteStatement statement = connection.prepare("SELECT id FROM lists WHERE uuid = ? LIMIT 1");
            try {
                statement.bindText(1, uuid);
                // Gives null when step() finds no row or the id is NULL. For example, a uuid held
                // by list 4 gives 4.
                return statement.step() && !statement.isNull(0) ? statement.getLong(0) : null;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override
    public Object updateListSecure(final long id, final boolean secure, final Continuation<? super Unit> continuation) {
        // ListSecureUpdate takes secure before id, the reverse of this method's parameter order.
        return DBUtil.performSuspending(this.database, false, true, new ListSecureUpdate(secure, id), continuation);
    }

    @Override
    public Object updateListUuid(final long id, final String uuid, final Continuation<? super Unit> continuation) {
        // ListUuidUpdate takes the id first, then the uuid.
        return DBUtil.performSuspending(this.database, false, true, new ListUuidUpdate(id, uuid), continuation);
    }

    @Override
    public Object updateListDetails(final long listId, final String newName, final String newDescription, final Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.database, false, true, connection -> {
            // Sets name and description together in one statement. An unknown listId matches no
            // row and changes nothing.
            final SQLiteStatement statement = connection.prepare("UPDATE lists SET name = ?, description = ? WHERE id = ?");
            try {
                statement.bindText(1, newName);
                statement.bindText(2, newDescription);
                statement.bindLong(3, listId);
                // step() runs the update. Its result is not needed because an UPDATE returns no
                // rows.
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override
    public Object updateListTimestamp(final long id, final long timestamp, final Continuation<? super Unit> continuation) {
        // ListTimestampUpdate takes the timestamp first, then the id.
        return DBUtil.performSuspending(this.database, false, true, new ListTimestampUpdate(timestamp, id), continuation);
    }

    @Override
    public Object updateListName(final long listId, final String newName, final Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.database, false, true, connection -> {
            // Changes only the name and leaves the description as it is.
            final SQLiteStatement statement = connection.prepare("UPDATE lists SET name = ? WHERE id = ?");
            try {
                statement.bindText(1, newName);
                statement.bindLong(2, listId);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override
    public Object updateListIcon(final long listId, final String iconName, final Continuation<? super Unit> continuation) {
        // ListIconUpdate takes the list id first, then the icon name.
        return DBUtil.performSuspending(this.database, false, true, new ListIconUpdate(listId, iconName), continuation);
    }

    @Override
    public Object updateListPublished(final long id, final boolean published, final Date publishedAt, final Continuation<? super Unit> continuation) {
        // ListPublishedUpdate receives this along with the values, and takes published and
        // publishedAt before the id.
        return DBUtil.performSuspending(this.database, false, true, new ListPublishedUpdate(this, published, publishedAt, id), continuation);
    }

    @Override
    public Object deleteList(final long id, final Continuation<? super Unit> continuation) {
        // DeleteListAction receives this along with the id, and runs as a write inside a
        // transaction.
        return DBUtil.performSuspending(this.database, false, true, new DeleteListAction(this, id), continuation);
    }

    @Override
    public Object updateCustomOrderIndexes(final LinkedHashMap<Long, Integer> linkedHashMap, final Continuation<? super Unit> continuation) {
        // Runs the loop body that ItemListDao declares, passing this so that each map entry comes
        // back to updateCustomOrderIndex below.
        return ItemListDao.DefaultImpls.updateCustomOrderIndexes(this, linkedHashMap, continuation);
    }

    @Override
    public void updateCustomOrderIndex(final int index, final long id) {
        // performBlocking runs the update on the calling thread and waits for it to finish, in a
        // transaction of its own. A failure partway through a reorder therefore keeps the indexes
        // already written.
        DBUtil.performBlocking(this.database, false, true, new ListCustomOrderUpdate(index, id));
    }

    @Override
    public Object updateItemMarked(final long id, final boolean marked, final Date markedAt, final Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.database, false, true, connection -> {
            // Updates an item row, keyed by its internal_id, from within the list DAO.
            final SQLiteStatement statement = connection.prepare("UPDATE items SET marked = ?, markedAt = ? WHERE internal_id = ?");
            try {
                statement.bindLong(1, marked ? 1 : 0);
                // When convertDate returns null, SQL NULL is bound, which clears markedAt, for
                // example when an item is unmarked.
                final Long markedAtValue = this.converters.convertDate(markedAt);
                if (markedAtValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, markedAtValue);
                }
                statement.bindLong(3, id);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    /** Fills each list's entry of the map with the items whose list_id is that key. */
    public void populateItemsOfLists(final SQLiteConnection connection, final LongSparseArray<ArrayList<ItemEntity>> map) {
        // Returns at once for an empty map, so no empty IN () statement is prepared.
        if (map.isEmpty()) {
            return;
        }
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM `items` WHERE `list_id` IN (");
        // Adds one comma-separated ? per key, so three lists give IN (?,?,?).
        StringUtil.appendPlaceholders(sql, map.size());
        sql.append(")");
        final SQLiteStatement statement = connection.prepare(sql.toString());
        try {
            for (int i = 0; i < map.size(); i++) {
                // Keys are bound in the map's index order, which LongSparseArray keeps sorted, at
                // positions 1 up to the map's size.
                statement.bindLong(i + 1, map.keyAt(i));
            }
            final int internalIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "internal_id");
            final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            final int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            final int originalTitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "original_title");
            final int descriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
            final int authorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "author");
            final int urlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
            final int coverIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cover");
            final int propertiesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "properties");
            final int dateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
            final int endIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "end");
            final int markedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "marked");
            final int markedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "markedAt");
            final int pinnedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pinned");
            final int pinnedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pinnedAt");
            final int priceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "price");
            final int ratingIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rating");
            final int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order");
            final int listIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "list_id");
            final int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            final int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            final int creationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "creation");
            final int updateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "update");
            final int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            while (statement.step()) {
                // Each row is routed by its list_id to that key's list. The caller must put a list
                // under every key, and a row whose list_id has no entry is skipped.
                final ArrayList<ItemEntity> items = map.get(statement.getLong(listIdIndex));
                if (items == null) {
                    continue;
                }
                // Items are appended in the order the query returns them, each into its own list's
                // entry, even when rows of several lists are interleaved.
                items.add(new ItemEntity(
                        statement.getLong(internalIdIndex),
                        statement.getText(idIndex),
                        statement.getText(titleIndex),
                        statement.getText(originalTitleIndex),
                        statement.getText(descriptionIndex),
                        statement.getText(authorIndex),
                        statement.getText(urlIndex),
                        statement.getText(coverIndex),
                        this.converters.toStringMap(statement.isNull(propertiesIndex) ? null : statement.getText(propertiesIndex)),
                        ListsConverters.toDate(statement.isNull(dateIndex) ? null : statement.getLong(dateIndex)),
                        ListsConverters.toDate(statement.isNull(endIndex) ? null : statement.getLong(endIndex)),
                        (int) statement.getLong(markedIndex) != 0,
                        ListsConverters.toDate(statement.isNull(markedAtIndex) ? null : statement.getLong(markedAtIndex)),
                        (int) statement.getLong(pinnedIndex) != 0,
                        ListsConverters.toDate(statement.isNull(pinnedAtIndex) ? null : statement.getLong(pinnedAtIndex)),
                        (float) statement.getDouble(priceIndex),
                        (float) statement.getDouble(ratingIndex),
                        (int) statement.getLong(orderIndex),
                        statement.getLong(listIdIndex),
                        EnumParsers.parseEntityType(statement.isNull(typeIndex) ? null : statement.getText(typeIndex)),
                        EnumParsers.parseStatus(statement.isNull(statusIndex) ? null : statement.getText(statusIndex)),
                        ListsConverters.toDate(statement.isNull(creationIndex) ? null : statement.getLong(creationIndex)),
                        ListsConverters.toDate(statement.isNull(updateIndex) ? null : statement.getLong(updateIndex)),
                        statement.getText(uuidIndex)));
            }
        } finally {
            // Closed in finally so the statement is released even when mapping a row throws.
            statement.close();
        }
    }
}
