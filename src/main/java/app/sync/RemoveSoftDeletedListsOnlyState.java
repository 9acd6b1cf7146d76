/*
 * Suspension state for CloudListSync.removeSoftDeletedLists. It keeps the list collection, its
 * iterator and a loop index across suspensions.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "pro.listy.domain.usecase.cloud.SyncCloudListsOnly", f = "SyncCloudListsOnly.kt", l = {100, 107}, m = "removeSoftDeletedLists", v = 2)
public final class RemoveSoftDeletedListsOnlyState extends ContinuationImpl {
    public Object result;
    public final CloudListSync useCase;
    public int i;
    public List lists;
    public Iterator iterator;
    public int index;

    public RemoveSoftDeletedListsOnlyState(CloudListSync cloudListSync, ContinuationImpl continuation) {
        super(continuation);
        useCase = cloudListSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the resume flag bit but keeps the label; for example, label 2 becomes -2147483646.
        i |= Integer.MIN_VALUE;
        // Re-enters removeSoftDeletedLists with this state and returns its value without wrapping
        // it.
        return useCase.removeSoftDeletedLists(null, this);
    }
}
