/*
 * A zero-argument action that calls the stored callback with the opposite of a captured boolean.
 * For example, an action captured with true sends false on every invoke.
 */
package state;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class NegatedBooleanAction implements Function0 {
    public final Function1 callback;

    public final boolean value;

    public NegatedBooleanAction(boolean value, Function1 function1) {
        this.callback = function1;
        // This is fixed at construction and never updated by invoke, so repeated calls send the
        // same negated value.
        this.value = value;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(!this.value);
        return Unit.INSTANCE;
    }
}
