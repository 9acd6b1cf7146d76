/*
 * Suspension state for ClientSettings.execute. On resume it re-enters execute with this state and
 * wraps a finished value in an Outcome, keeping listId across suspensions.
 */
package app.sync;

import app.result.Outcome;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "pro.listy.domain.usecase.cloud.SyncListItems", f = "SyncListItems.kt", l = {23, 31, 32}, m = "execute-gIAlu-s", v = 2)
public final class ExecuteListItemsState extends ContinuationImpl {
    public Object result;
    public final ClientSettings useCase;
    public int i;
    public long listId;

    public ExecuteListItemsState(ClientSettings clientSettings, ContinuationImpl continuation) {
        super(continuation);
        useCase = clientSettings;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit but keeps the low bits. For example, label 2 becomes -2147483646.
        i |= Integer.MIN_VALUE;
        Object success = useCase.execute(0L, this);
        // The suspension marker goes up unwrapped so the caller suspends too; only a real value
        // becomes an Outcome.
        if (success == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return success;
        }
        return new Outcome<>(success);
    }
}
