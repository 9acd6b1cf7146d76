/*
 * Suspension state for ListSyncManager.removeSoftDeletedLists. It keeps the lists, their iterator,
 * the current list and two counters, listIndex and index, across suspensions.
 */
package app.sync;

import app.lists.ListModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "pro.listy.domain.usecase.cloud.SyncCloudLists", f = "SyncCloudLists.kt", l = {112, 119, 120}, m = "removeSoftDeletedLists", v = 2)
public final class RemoveSoftDeletedState extends ContinuationImpl {
    public Object result;
    public final ListSyncManager useCase;
    public int i;
    public List lists;
    public Iterator iterator;
    public ListModel list;
    public int listIndex;
    public int index;

    public RemoveSoftDeletedState(ListSyncManager listSyncManager, ContinuationImpl continuation) {
        super(continuation);
        useCase = listSyncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the top bit while keeping the label bits; for example, label 3 becomes -2147483645.
        i |= Integer.MIN_VALUE;
        // The value is returned as is, so a suspension marker passes straight up to the caller.
        return useCase.removeSoftDeletedLists(null, this);
    }
}
