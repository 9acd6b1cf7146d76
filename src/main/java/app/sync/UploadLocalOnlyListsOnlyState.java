/*
 * Suspension state for CloudListSync.uploadLocalOnlyLists. It keeps the iterator, the current list
 * and a loop index across suspension.
 */
package app.sync;

import app.lists.ListModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.Iterator;

@DebugMetadata(c = "pro.listy.domain.usecase.cloud.SyncCloudListsOnly", f = "SyncCloudListsOnly.kt", l = 76, m = "uploadLocalOnlyLists", v = 2)
public final class UploadLocalOnlyListsOnlyState extends ContinuationImpl {
    public Object result;
    public final CloudListSync useCase;
    public int i;
    public Iterator iterator;
    public ListModel list;
    public int index;

    public UploadLocalOnlyListsOnlyState(CloudListSync cloudListSync, ContinuationImpl continuation) {
        super(continuation);
        useCase = cloudListSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the top bit while keeping the label bits; for example, label 1 becomes -2147483647.
        i |= Integer.MIN_VALUE;
        // Re-enters uploadLocalOnlyLists with this state and returns its value unwrapped.
        return useCase.uploadLocalOnlyLists(null, this);
    }
}
