/*
 * Suspension state for CloudListSync.syncCloudLists. It keeps the remote and local lists, the
 * items grouped by list, the remaining lists, two nested iterators and labelBits across
 * suspensions. On resume it re-enters syncCloudLists and wraps a finished value in an Outcome.
 */
package app.sync;

import app.result.Outcome;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

@DebugMetadata(c = "pro.listy.domain.usecase.cloud.SyncCloudListsOnly", f = "SyncCloudListsOnly.kt", l = {23, 24, 31, 37, 45, 48}, m = "execute-IoAF18A", v = 2)
public final class SyncCloudListsOnlyState extends ContinuationImpl {
    public Object result;
    public final CloudListSync useCase;
    public int i;
    public List lists;
    public List localLists;
    public Map itemsByList;
    public List remainingLists;
    public Iterator outerIterator;
    public Iterator innerIterator;
    public int labelBits;

    public SyncCloudListsOnlyState(CloudListSync cloudListSync, ContinuationImpl continuation) {
        super(continuation);
        useCase = cloudListSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit but keeps the label; for example, label 5 becomes -2147483643.
        i |= Integer.MIN_VALUE;
        Object success = useCase.syncCloudLists(this);
        // A suspension marker is handed back unwrapped so the caller suspends as well; any other
        // value becomes an Outcome.
        if (success == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return success;
        }
        return new Outcome<>(success);
    }
}
