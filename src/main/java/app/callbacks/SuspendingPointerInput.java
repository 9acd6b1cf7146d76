/*
 * The constructor builds the pointer-input modifier for one keyed gesture. A kind-0
 * DispatchingAction exposes this object's current state coordinates, and both the drag handler and
 * the detector callbacks read through it before being wrapped in a SuspendPointerInputElement.
 * Because state starts as PointerState.EMPTY, the handlers see null coordinates until state is
 * replaced. f calls a() on the gesture state, while b and c do nothing.
 */
package app.callbacks;

import androidx.compose.ui.input.pointer.SuspendPointerInputElement;

import app.compose.j1_2;
import app.compose.v0_2;

import app.state.z2_2;

import q2.j0_2;

public final class SuspendingPointerInput implements z2_2 {
   public final long key;
   public final j1_2 gestureState;
   public final long timeout;
   /**
    * Mutable so that the DispatchingAction built below reads whatever value is current when an
    * event arrives.
    */
   public PointerState state;
   public final androidx.compose.ui.e_2 modifier;

   public SuspendingPointerInput(long key1, j1_2 gestureState1, long timeout1) {
      super();
      PointerState empty = PointerState.EMPTY;
      this.key = key1;
      this.gestureState = gestureState1;
      this.timeout = timeout1;
      this.state = empty;
      // Passing this during construction works because the action reads state only when invoked
      // later, after the fields are set.
      DispatchingAction stateProvider = new DispatchingAction(this, 0);
      DragGestureHandler gestureHandler = new DragGestureHandler(stateProvider, gestureState1, key1);
      GestureDetectorCallbacks detectorCallbacks = new GestureDetectorCallbacks(stateProvider, gestureState1, key1);
      v0_2 pointerInput = new v0_2(detectorCallbacks, gestureHandler);
      q2.o_2 pointerKey = j0_2.a;
      SuspendPointerInputElement element = new SuspendPointerInputElement(detectorCallbacks, gestureHandler, pointerInput, 4);
      q2.s_2.a.getClass();
      // The modifier is fixed here; replacing state later changes what the handlers read but does
      // not rebuild the modifier.
      this.modifier = bv.d_2.j(element, q2.u_2.b);
   }

   @Override
   public void b() {
   }

   @Override
   public void c() {
   }

   @Override
   public void f() {
      this.gestureState.a();
   }
}
