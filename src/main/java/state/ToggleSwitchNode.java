/*
 * A toggleable node for a two-state switch. The superclass receives a click action built from
 * NegatedBooleanAction, so a click reports the opposite of the checked value given at
 * construction. applySemantics exposes checked as On or Off.
 */
package state;

import app.ui.compose.ToggleableNode;

import kotlin.jvm.functions.Function1;

import handlers.NodeHandler;

import interaction.InteractionSource;

import kotlin.Unit;

import semantics.Role;
import semantics.SemanticsProperties;
import semantics.SemanticsPropertyKey;
import semantics.SemanticsReceiver;

import toggle.ToggleableState;

public final class ToggleSwitchNode extends ToggleableNode {
    /**
     * Only applySemantics reads this field here. The click action captured its own copy at
     * construction, so changing this field later does not change what a click sends.
     */
    public boolean checked;

    public final NodeHandler handler;

    public Function1<? super Boolean, Unit> onCheckedChange;

    public ToggleSwitchNode(boolean checked, InteractionSource interactionSource, boolean enabled, Role role, Function1 function1) {
        // The action is built from the constructor arguments: checked true with callback f yields
        // a click that calls f(false).
        super(interactionSource, null, false, enabled, null, role, new NegatedBooleanAction(checked, function1));
        this.checked = checked;
        this.onCheckedChange = function1;
        this.handler = new NodeHandler(this, 2);
    }

    @Override
    public final void applySemantics(SemanticsReceiver receiver) {
        SemanticsPropertyKey key = SemanticsProperties.TOGGLEABLE_STATE;
        // checked true maps to ToggleableState.On and false maps to Off. No indeterminate state is
        // produced here.
        receiver.set(key, this.checked ? ToggleableState.On : ToggleableState.Off);
    }
}
