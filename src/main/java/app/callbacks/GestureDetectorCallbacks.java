/*
 * Implements b1.s_2 for the same keyed gesture state as DragGestureHandler and reads coordinates
 * through the shared stateProvider. c calls f() on the state when coordinates exist and pass b(),
 * then reports whether the key check passes. b calls e() under the key check, and a calls g() with
 * no check.
 */
package app.callbacks;

import app.compose.j1_2;
import app.compose.k1_2;
import app.compose.n0_2;

public final class GestureDetectorCallbacks implements b1.s_2 {
   public final DispatchingAction stateProvider;
   public final j1_2 gestureState;
   public final long key;

   public GestureDetectorCallbacks(DispatchingAction stateProvider, j1_2 gestureState, long key) {
      super();
      this.stateProvider = stateProvider;
      this.gestureState = gestureState;
      this.key = key;
   }

   @Override
   public void a() {
      this.gestureState.g();
   }

   @Override
   public boolean b(long position, n0_2 event) {
      u2.r_2 coordinates = (u2.r_2)this.stateProvider.invoke();
      // b returns true when coordinates are null, and also after e() when the key check passes; it
      // returns false only when coordinates exist but fail b() or the key check.
      boolean result = true;
      if (coordinates != null) {
         if (coordinates.b()) {
            j1_2 gestureState = this.gestureState;
            if (k1_2.a(gestureState, this.key)) {
               // The value returned by e() is ignored here, unlike in DragGestureHandler.e.
               gestureState.e();
               return result;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public boolean c(long position, n0_2 event, int pointerType) {
      u2.r_2 coordinates = (u2.r_2)this.stateProvider.invoke();
      boolean result = false;
      if (coordinates != null) {
         if (coordinates.b()) {
            this.gestureState.f();
            result = k1_2.a(this.gestureState, this.key);
         }
      }

      return result;
   }
}
