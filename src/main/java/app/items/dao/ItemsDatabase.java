package app.items.dao;

import androidx.datastore.preferences.protobuf.k1_2;

import batch.BatchInsertAction;

import converters.EnumParsers;

import deletion.DeleteItemContinuation;

import pro.listy.entity.ItemEntity;

import app.iconmenu.MultiActionFunction;

import importer.ImporterViewState;

import itemdetail.ItemByInternalIdContinuation;

import java.util.List;

import pro.listy.data.database.ListsDatabase_Impl;
import pro.listy.data.database.entity.converters.ListsConverters;

import queries.ObserveListsQuery;

import app.data.repository.CreateFromCloudContinuation;
import app.data.repository.GetItemsCreatedInYearContinuation;
import app.data.repository.GetItemsMarkedInYearContinuation;
import app.data.repository.HasItemsInYearContinuation;
import app.sync.RemoveSoftDeletedState;

import writes.IdWriteAction;

/**
 * Item queries on the lists database. Each method builds one statement object and hands it, with
 * the caller's continuation, to k1_2.w.
 */
public final class ItemsDatabase implements ItemDao {
    public final ListsConverters converters;
    public final ListsDatabase_Impl database;
    public final ItemInsertionAdapter dao;
    public final EnumParsers entityConverters;

    public ItemsDatabase(final ListsDatabase_Impl database) {
        super();
        this.database = database;
        this.converters = new ListsConverters();
        this.entityConverters = new EnumParsers();
        // Built last because it receives this. database, converters and entityConverters are
        // already assigned if its constructor reads them.
        this.dao = new ItemInsertionAdapter(this);
    }

    @Override
    public Object countChangedItems(long from, long to, GetItemsCreatedInYearContinuation continuation) {
        // The flags follow a pattern here: the SELECT queries pass true, false and the status
        // updates pass false, true.
        return k1_2.w(this.database, continuation, new CountChangedItemsQuery(from, to), true, false);
    }

    @Override
    public Object deleteItem(long internalId, DeleteItemContinuation continuation) {
        // Runs PendingItemByInternalId, so the row stays and its status becomes "pending".
        return k1_2.w(this.database, continuation, new PendingItemByInternalId(internalId), false, true);
    }

    @Override
    public Object deleteItemsOfList(long listId, ImporterViewState continuation) {
        return k1_2.w(this.database, continuation, new DeleteItemsByListQuery(listId), false, true);
    }

    @Override
    public Object getChangedItems(long from, long to, GetItemsMarkedInYearContinuation continuation) {
        // MarkedItemsInRange reads this.converters while mapping rows, so it takes the whole
        // instance.
        MarkedItemsInRange query = new MarkedItemsInRange(this, from, to);
        return k1_2.w(this.database, continuation, query, true, false);
    }

    @Override
    public Object getItemByInternalId(long internalId, ItemByInternalIdContinuation continuation) {
        return k1_2.w(this.database, continuation, new IdWriteAction(1, internalId), false, true);
    }

    @Override
    public Object getItemByUuid(String uuid, CreateFromCloudContinuation continuation) {
        return k1_2.w(this.database, continuation, new MultiActionFunction(uuid, 2), true, false);
    }

    @Override
    public Object getItemCount(long listId, RemoveSoftDeletedState continuation) {
        return k1_2.w(this.database, continuation, new ItemCountQuery(this, listId), true, false);
    }

    @Override
    public Object getItemsCreatedBetween(long from, long to, HasItemsInYearContinuation continuation) {
        return k1_2.w(this.database, continuation, new ItemsCreatedInRangeQuery(this, from, to), true, false);
    }

    @Override
    public Object getItemsOfList(long listId, jr.i_2 continuation) {
        // Runs PendingItemsByListId, the UPDATE that sets every item of the list to "pending".
        return k1_2.w(this.database, continuation, new PendingItemsByListId(listId), false, true);
    }

    @Override
    public Object insertItem(final ItemEntity item, final jr.c_2 continuation) {
        return k1_2.w(this.database, continuation, new ItemWriteAction(this, item), false, true);
    }

    @Override
    public Object insertItems(final List list, final jr.c_2 continuation) {
        return k1_2.w(this.database, continuation, new BatchInsertAction(1, this, list), false, true);
    }

    @Override
    public i7.l observeItemsOfList(final long listId) {
        return bv.d_2.d(this.database, new String[]{"items"}, new ByListQuery(this, listId));
    }

    @Override
    public i7.l observeLists() {
        return bv.d_2.d(this.database, new String[]{"items"}, new ObserveListsQuery(this, 3));
    }
}
