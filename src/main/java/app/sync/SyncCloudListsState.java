/*
 * Suspension state for ListSyncManager.syncLists. It keeps the remote and local lists, items
 * grouped by list, the remaining lists, outer and inner iterators and labelBits across
 * suspensions. On resume it calls syncLists again and wraps a finished value in an Outcome.
 */
package app.sync;

import app.result.Outcome;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

@DebugMetadata(c = "pro.listy.domain.usecase.cloud.SyncCloudLists", f = "SyncCloudLists.kt", l = {25, 26, 33, 39, 49, 52}, m = "execute-IoAF18A", v = 2)
public final class SyncCloudListsState extends ContinuationImpl {
    public Object result;
    public final ListSyncManager useCase;
    public int i;
    public List lists;
    public List localLists;
    public Map itemsByList;
    public List remainingLists;
    public Iterator outerIterator;
    public Iterator innerIterator;
    public int labelBits;

    public SyncCloudListsState(ListSyncManager listSyncManager, ContinuationImpl continuation) {
        super(continuation);
        useCase = listSyncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the top bit and keeps the rest; for example, label 4 becomes -2147483644.
        i |= Integer.MIN_VALUE;
        Object success = useCase.syncLists(this);
        // Only a real value is wrapped in an Outcome; the suspension marker is passed up
        // unchanged.
        if (success == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return success;
        }
        return new Outcome<>(success);
    }
}
