/*
 * Suspension state for ListSyncManager.syncItems. It keeps the list, the id map, the iterator, the
 * current item, the list id and a loop index across suspensions.
 */
package app.sync;

import app.items.Item;
import app.lists.ListModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.Iterator;
import java.util.Map;

@DebugMetadata(c = "pro.listy.domain.usecase.cloud.SyncCloudLists", f = "SyncCloudLists.kt", l = {129, 134, 136}, m = "processListItems", v = 2)
public final class ProcessListItemsState extends ContinuationImpl {
    public Object result;
    public final ListSyncManager useCase;
    public int i;
    public ListModel list;
    public Map itemsById;
    public Iterator iterator;
    public Item item;
    public long listId;
    public int index;

    public ProcessListItemsState(ListSyncManager listSyncManager, ContinuationImpl continuation) {
        super(continuation);
        useCase = listSyncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the top bit and keeps the label; for example, label 1 becomes -2147483647.
        i |= Integer.MIN_VALUE;
        // Re-enters syncItems with this state as its continuation and returns its value,
        // suspension marker included, as is.
        return useCase.syncItems(0L, null, this);
    }
}
