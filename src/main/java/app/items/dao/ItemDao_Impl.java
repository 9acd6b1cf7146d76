/*
 * Implements ItemDao over the Room lists database. The suspend methods go through
 * DBUtil.performSuspending, and the two observers go through FlowUtil.createFlow, which reruns the
 * same query objects whenever the items table changes. The converters and enum parsers are created
 * once per DAO and reached by the query objects that receive this. Batch inserts go through one
 * ItemInsertionAdapter.
 */
package app.items.dao;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import converters.EnumParsers;


import pro.listy.entity.ItemEntity;




import java.util.List;

import pro.listy.data.database.ListsDatabase_Impl;
import pro.listy.data.database.entity.converters.ListsConverters;




/**
 * Item queries on the lists database. Each method builds one statement object and hands it, with
 * the caller's continuation, to DBUtil.performSuspending.
 */
public final class ItemDao_Impl implements ItemDao {
    /**
     * AllItemsQuery reads this instance to turn the properties column into a map, so it must be
     * set before any query runs.
     */
    public final ListsConverters converters;
    public final ListsDatabase_Impl database;
    /**
     * Used by insertItems to write a whole list of entities in one call.
     */
    public final ItemInsertionAdapter dao;
    public final EnumParsers entityConverters;

    public ItemDao_Impl(final ListsDatabase_Impl database) {
        super();
        this.database = database;
        this.converters = new ListsConverters();
        this.entityConverters = new EnumParsers();
        // Built last because it receives this. database, converters and entityConverters are
        // already assigned if its constructor reads them.
        this.dao = new ItemInsertionAdapter(this);
    }

    @Override
    public Object countChangedItems(long from, long to, Continuation<? super Integer> continuation) {
        // The flags follow a pattern here: the SELECT queries pass true, false and the status
        // updates pass false, true.
        return DBUtil.performSuspending(this.database, true, false, new CountChangedItemsQuery(from, to), continuation);
    }

    @Override
    public Object deleteItem(long internalId, Continuation<? super Unit> continuation) {
        // Runs PendingItemByInternalId, so the row stays and its status becomes "pending".
        return DBUtil.performSuspending(this.database, false, true, new PendingItemByInternalId(internalId), continuation);
    }

    @Override
    public Object deleteItemsOfList(long listId, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.database, false, true, new DeleteItemsByListQuery(listId), continuation);
    }

    @Override
    public Object getChangedItems(long from, long to, Continuation<? super List<ItemEntity>> continuation) {
        // MarkedItemsInRange reads this.converters while mapping rows, so it takes the whole
        // instance.
        MarkedItemsInRange query = new MarkedItemsInRange(this, from, to);
        return DBUtil.performSuspending(this.database, true, false, query, continuation);
    }

    @Override
    public Object getItemByInternalId(long internalId, Continuation<? super ItemEntity> continuation) {
        return DBUtil.performSuspending(this.database, true, false, new ItemByInternalIdQuery(this, internalId), continuation);
    }

    @Override
    public Object getItemByUuid(String uuid, Continuation<? super Long> continuation) {
        // ItemIdByUuidQuery needs no converters, so it gets only the uuid. It yields the internal
        // id of the first match, or null.
        return DBUtil.performSuspending(this.database, true, false, new ItemIdByUuidQuery(uuid), continuation);
    }

    @Override
    public Object getItemCount(long listId, Continuation<? super Integer> continuation) {
        // Resolves to the count from ItemCountQuery, which is 0 when the statement yields no row.
        return DBUtil.performSuspending(this.database, true, false, new ItemCountQuery(this, listId), continuation);
    }

    @Override
    public Object getItemsCreatedBetween(long from, long to, Continuation<? super List<ItemEntity>> continuation) {
        return DBUtil.performSuspending(this.database, true, false, new ItemsCreatedInRangeQuery(this, from, to), continuation);
    }

    @Override
    public Object getItemsOfList(long listId, Continuation<? super List<ItemEntity>> continuation) {
        return DBUtil.performSuspending(this.database, true, false, new ItemsByListQuery(this, listId), continuation);
    }

    @Override
    public Object insertItem(final ItemEntity item, final Continuation<? super Long> continuation) {
        return DBUtil.performSuspending(this.database, false, true, new ItemWriteAction(this, item), continuation);
    }

    @Override
    public Object insertItems(final List<ItemEntity> list, final Continuation<? super Unit> continuation) {
        // The whole list is inserted inside one transaction, so an insert that fails partway
        // leaves none of the batch written.
        return DBUtil.performSuspending(this.database, false, true, connection -> { this.dao.insert(connection, list); return Unit.INSTANCE; }, continuation);
    }

    @Override
    public Flow<List<ItemEntity>> observeItemsOfList(final long listId) {
        // The flow reruns ItemsByListQuery on every change to the items table and emits a fresh
        // list each time. The false argument means the read does not run inside a transaction.
        return FlowUtil.createFlow(this.database, false, new String[]{"items"}, new ItemsByListQuery(this, listId));
    }

    @Override
    public Flow<List<ItemEntity>> observeLists() {
        // Same as above, but over every item row through AllItemsQuery, with no grouping by list.
        return FlowUtil.createFlow(this.database, false, new String[]{"items"}, new AllItemsQuery(this));
    }
}
