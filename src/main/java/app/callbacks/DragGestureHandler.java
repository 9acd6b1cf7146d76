/*
 * Implements the c2_2 callbacks for one drag that is identified by key within a shared j1_2
 * gesture state. On each event, coordinates are pulled through stateProvider. totalOffset holds
 * the offset committed so far, and pendingOffset holds drag amounts not yet accepted. e folds each
 * drag into pendingOffset and commits it to totalOffset only when gestureState.e() returns true. b
 * and onCancel both call g() on the state behind the same key check.
 */
package app.callbacks;

import app.compose.j1_2;
import app.compose.k1_2;

import q0.c2_2;

public final class DragGestureHandler implements c2_2 {
   public final DispatchingAction stateProvider;
   public final j1_2 gestureState;
   public final long key;
   /**
    * Set to the start offset in a and advanced in e only when a move is accepted.
    */
   public long totalOffset;
   /**
    * Drag accumulated since the last accepted move; it is cleared when a move is accepted or when
    * a matches the key.
    */
   public long pendingOffset;

   public DragGestureHandler(DispatchingAction stateProvider, j1_2 gestureState, long key) {
      super();
      this.stateProvider = stateProvider;
      this.gestureState = gestureState;
      this.key = key;
      this.totalOffset = 0L;
      this.pendingOffset = 0L;
   }

   @Override
   public void a(long offset) {
      u2.r_2 coordinates = (u2.r_2)this.stateProvider.invoke();
      j1_2 gestureState = this.gestureState;
      if (coordinates != null) {
         // Coordinates that fail b() end the start here, while null coordinates skip the f() call
         // and the offset reset but still reach the key check below.
         if (!coordinates.b()) {
            return;
         }

         gestureState.f();
         this.totalOffset = offset;
      }

      if (k1_2.a(gestureState, this.key)) {
         this.pendingOffset = 0L;
      }

   }

   @Override
   public void b() {
      long key = this.key;
      j1_2 gestureState = this.gestureState;
      if (k1_2.a(gestureState, key)) {
         gestureState.g();
      }

   }

   @Override
   public void c() {
   }

   @Override
   public void d() {
   }

   @Override
   public void e(long dragAmount) {
      u2.r_2 coordinates = (u2.r_2)this.stateProvider.invoke();
      if (coordinates != null && coordinates.b()) {
         j1_2 gestureState = this.gestureState;
         if (k1_2.a(gestureState, this.key)) {
            // Drags are accumulated before the check, so movement the state declines is carried
            // into the next attempt instead of being lost.
            this.pendingOffset = d2.c_2.f(this.pendingOffset, dragAmount);
            long totalOffset = d2.c_2.f(this.totalOffset, this.pendingOffset);
            // Only an accepted move stores the combined offset and clears pending; otherwise
            // pending keeps growing.
            if (gestureState.e()) {
               this.totalOffset = totalOffset;
               this.pendingOffset = 0L;
            }
         }
      }
   }

   @Override
   public void onCancel() {
      long key = this.key;
      j1_2 gestureState = this.gestureState;
      if (k1_2.a(gestureState, key)) {
         gestureState.g();
      }

   }
}
