/*
 * Keeps the state of a suspended execute call of the use case between suspension points: the
 * query, text, the value passed on resume and an int word that execute reads. On resume,
 * invokeSuspend stores the incoming value, marks the word, and re-enters execute with this object
 * as its continuation.
 */
package app.suggest.usecase;

import app.experiment.UseCase;

import data.Source;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "example.app.domain.usecase.GetSuggestions",
   f = "GetSuggestions.kt",
   l = {16, 25},
   m = "execute",
   v = 2
)
public final class SuggestionsExecuteContinuation extends ContinuationImpl {
    public final UseCase useCase;
    public Source query;
    public String text;
    public Object next;
    // Word that execute reads on re-entry; invokeSuspend sets its sign bit before each re-entry.
    public int result;

    public SuggestionsExecuteContinuation(UseCase useCase, ContinuationImpl completion) {
        super(completion);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Saves the value passed on resume so execute can read it after re-entering.
        this.next = result;
        // The sign bit tells execute that it is being resumed.
        this.result |= Integer.MIN_VALUE;
        // Arguments are null here; the call relies on the state already stored in this
        // continuation.
        return this.useCase.execute(null, null, null, this);
    }
}
