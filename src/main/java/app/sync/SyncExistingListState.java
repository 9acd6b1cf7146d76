/*
 * Suspension state for ListSyncManager.syncList, keeping two list models, list and audit, across
 * suspension.
 */
package app.sync;

import app.lists.ListModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "pro.listy.domain.usecase.cloud.SyncCloudLists", f = "SyncCloudLists.kt", l = {65, 76, 77}, m = "syncExistingList", v = 2)
public final class SyncExistingListState extends ContinuationImpl {
    public Object result;
    public final ListSyncManager useCase;
    public int i;
    public ListModel list;
    public ListModel audit;

    public SyncExistingListState(ListSyncManager listSyncManager, ContinuationImpl continuation) {
        super(continuation);
        useCase = listSyncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit and keeps the label; for example, label 2 becomes -2147483646.
        i |= Integer.MIN_VALUE;
        // Calls syncList again with this state as its continuation and returns the value as is.
        return useCase.syncList(null, null, this);
    }
}
