/*
 * Suspension state for ListSyncManager.createListFromCloud. It holds the last resumed value, the
 * label word i, and the list kept across suspension.
 */
package app.sync;

import app.lists.ListModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "pro.listy.domain.usecase.cloud.SyncCloudLists", f = "SyncCloudLists.kt", l = {97, 107}, m = "downloadNewList", v = 2)
public final class DownloadNewListState extends ContinuationImpl {
    public Object result;
    public final ListSyncManager useCase;
    public int i;
    public ListModel list;

    public DownloadNewListState(ListSyncManager listSyncManager, ContinuationImpl continuation) {
        super(continuation);
        useCase = listSyncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the top bit and keeps the label bits. For example, i = 1 becomes -2147483647, the
        // flag the coroutine convention uses for a resumed call.
        i |= Integer.MIN_VALUE;
        // Returns whatever the call returns, including the suspension marker.
        return useCase.createListFromCloud(null, this);
    }
}
