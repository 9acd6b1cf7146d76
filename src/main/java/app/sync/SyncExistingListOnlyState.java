/*
 * Suspension state for CloudListSync.reconcileList, holding the list being reconciled across
 * suspension.
 */
package app.sync;

import app.lists.ListModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "pro.listy.domain.usecase.cloud.SyncCloudListsOnly", f = "SyncCloudListsOnly.kt", l = {60, 67}, m = "syncExistingList", v = 2)
public final class SyncExistingListOnlyState extends ContinuationImpl {
    public Object result;
    public final CloudListSync useCase;
    public int i;
    public ListModel list;

    public SyncExistingListOnlyState(CloudListSync cloudListSync, ContinuationImpl continuation) {
        super(continuation);
        useCase = cloudListSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the resume flag bit but keeps the label; for example, label 1 becomes -2147483647.
        i |= Integer.MIN_VALUE;
        // Re-enters reconcileList with this state and returns its value unwrapped, suspension
        // marker included.
        return useCase.reconcileList(null, null, this);
    }
}
