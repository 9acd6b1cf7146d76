/*
 * Applies the same kind-switch pattern as DispatchingAction to one-argument callbacks. Kind 0
 * applies a Boolean to an ItemOptionsState switch, kind 1 passes a Float through a function held
 * by a q1_2, and any other kind wraps the receiver in a new l0.w_2.
 */
package app.callbacks;

import app.state.q1_2;

import kotlin.jvm.functions.Function1;

public final class DispatchingCallback implements Function1 {
   public final int kind;
   public final Object receiver;

   public DispatchingCallback(Object receiver, int kind) {
      this.kind = kind;
      this.receiver = receiver;
   }

   @Override
   public final Object invoke(Object arg) {
      Object result;
      switch (this.kind) {
         case 0:
            ItemOptionsState itemOptionsState = (ItemOptionsState)this.receiver;
            boolean isChecked = (Boolean)arg;
            ItemOptionsState.SwitchState switchState = itemOptionsState.switchState;
            boolean handled;
            // Without a switch state nothing is changed and false is returned, so the caller can
            // tell that the toggle was not applied.
            if (switchState == null) {
               handled = false;
            } else {
               // The new checked value is stored first, and only then are the calls on
               // w2.i_2.f(itemOptionsState) and w2.p_2.a made, in this order.
               switchState.checked = isChecked;
               w2.i_2.f(itemOptionsState).W();
               w2.i_2.f(itemOptionsState).U();
               w2.p_2.a(itemOptionsState);
               handled = true;
            }

            result = handled;
            break;
         case 1:
            Float value = (Float)arg;
            q1_2 function = (q1_2)this.receiver;
            // The target function is fetched from the holder on every call, so a replaced value
            // takes effect immediately; its result must be a Number.
            Function1 target = (Function1)function.getValue();
            result = ((Number)target.invoke(value)).floatValue();
            break;
         default:
            l0.y_2.a_2 storedState = (l0.y_2.a_2)this.receiver;
            result = new l0.w_2(storedState);
      }

      return result;
   }
}
