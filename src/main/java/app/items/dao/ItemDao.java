/*
 * Declares the read, write and delete operations over the items table. Two observe methods return
 * i7.l values and take no extra argument. Every other method takes its inputs plus a trailing
 * state or continuation object and returns Object, so a caller gets its result through that
 * protocol rather than a typed return.
 */
package app.items.dao;

import java.util.List;

import app.data.repository.CreateFromCloudContinuation;
import app.data.repository.GetItemsCreatedInYearContinuation;
import app.data.repository.GetItemsMarkedInYearContinuation;
import app.data.repository.HasItemsInYearContinuation;
import app.data.repository.ImporterViewState;
import app.itemcount.ItemCountContinuation;
import app.itemdetail.ItemLookupContinuation;
import app.itemstore.InsertItemsContinuation;
import app.itemstore.ListItemsContinuation;
import app.sync.RemoveSoftDeletedState;
import pro.listy.entity.ItemEntity;

/**
 * Data access for the items table.
 */
public interface ItemDao {

    i7.l observeLists();

    /**
     * Keyed by list_id, the same key that getItemsOfList, getItemCount and deleteItemsOfList take.
     */
    i7.l observeItemsOfList(final long listId);

    Object getItemCount(
            final long listId,
            final ItemCountContinuation continuation
    );

    /**
     * The from/to pair bounds a time window. getChangedItems takes the same pair, which lets a
     * count and a fetch share one window.
     */
    Object countChangedItems(
            final long from,
            final long to,
            final HasItemsInYearContinuation continuation
    );

    Object getItemsOfList(
            final long listId,
            final ListItemsContinuation continuation
    );

    Object getItemByUuid(
            final String uuid,
            final ImporterViewState continuation
    );

    Object insertItem(
            final ItemEntity item,
            final InsertItemsContinuation continuation
    );

    /**
     * Deletes by internal_id, the key that getItemByInternalId reads by, not by uuid.
     */
    Object deleteItem(
            final long internalId,
            final RemoveSoftDeletedState continuation
    );

    Object getChangedItems(
            final long from,
            final long to,
            final GetItemsMarkedInYearContinuation continuation
    );

    Object getItemByInternalId(
            final long internalId,
            final ItemLookupContinuation continuation
    );

    /**
     * The window takes the same from/to shape as the changed-item methods but uses a different
     * continuation type.
     */
    Object getItemsCreatedBetween(
            final long from,
            final long to,
            final GetItemsCreatedInYearContinuation continuation
    );

    Object deleteItemsOfList(
            final long listId,
            final CreateFromCloudContinuation continuation
    );

    /**
     * Shares its continuation type with insertItem, so single and batch inserts report back the
     * same way.
     */
    Object insertItems(
            final List<ItemEntity> itemsList,
            final InsertItemsContinuation continuation
    );
}
