/*
 * Bundles several unrelated no-argument callbacks into one Function0: the constructor stores a
 * receiver and a kind, and invoke switches on kind to decide how to cast the receiver and what to
 * return. Kind 0 is the one SuspendingPointerInput creates, and the drag and gesture handlers
 * built there call it on each event to read the current coordinates. Any kind outside 0 to 5
 * treats the receiver itself as a Function0 and runs it. A receiver whose type does not match its
 * kind fails with a ClassCastException when invoke runs, not when the object is constructed.
 */
package app.callbacks;

import kotlin.Unit;

import java.util.ArrayList;

import jv.KSerializer;

import nv.GeneratedSerializer;
import nv.t1_2;
import nv.u1_2;

import pro.listy.presentation.listdetail.ListDetailFragment;

import q0.c2_2;

import kotlin.jvm.functions.Function0;

import ti.d0_2;
import ti.g0_2;

public final class DispatchingAction implements Function0 {
   /**
    * Selects the branch taken in invoke and is fixed at construction.
    */
   public final int kind;
   public final Object receiver;

   public DispatchingAction(Object receiver, int kind) {
      this.kind = kind;
      this.receiver = receiver;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch (this.kind) {
         case 0:
            // Reads the state field at call time, so a PointerState assigned after construction is
            // seen without building a new action.
            result = ((SuspendingPointerInput)this.receiver).state.coordinates;
            break;
         case 1:
            ((ListDetailFragment)this.receiver).setQuery("");
            // Side-effect kinds still return Unit, because Function0 must produce an object.
            result = Unit.INSTANCE;
            break;
         case 2:
            ArrayList list = (ArrayList)this.receiver;
            if (list.isEmpty()) {
               result = dr.t_2.w;
            } else {
               // Drop a leading and a trailing empty entry.
               int startIndex = 0;
               // The first entry is skipped only when dr.r_2.R yields an empty string and the list
               // holds more than one entry.
               if (((CharSequence)dr.r_2.R(list)).length() == 0 && list.size() > 1) {
                  startIndex = 1;
               }
               // endIndex starts at bt.f_2.n(list) and grows by one when dr.r_2.a0 yields a
               // non-empty string; subList then takes the half-open range from startIndex.
               int endIndex = bt.f_2.n(list);
               if (((CharSequence)dr.r_2.a0(list)).length() != 0) {
                  ++endIndex;
               }
               result = list.subList(startIndex, endIndex);
            }
            break;
         case 3:
            GeneratedSerializer serializer = ((t1_2)this.receiver).b;
            if (serializer != null) {
               KSerializer[] childSerializers = serializer.childSerializers();
               if (childSerializers != null) {
                  result = childSerializers;
                  break;
               }
            }

            // Reached when the serializer field is null or childSerializers returns null, so the
            // caller always gets an array-like result rather than null.
            result = u1_2.a;
            break;
         case 4:
            c2_2 clickableElement = (c2_2)this.receiver;
            clickableElement.onCancel();
            result = Unit.INSTANCE;
            break;
         case 5:
            d0_2 visibilityState = (d0_2)this.receiver;
            result = g0_2.b(visibilityState.a);
            break;
         default:
            // Every kind other than 0 to 5 lands here.
            Function0 callback = (Function0)this.receiver;
            callback.invoke();
            result = Unit.INSTANCE;
      }

      return result;
   }
}
