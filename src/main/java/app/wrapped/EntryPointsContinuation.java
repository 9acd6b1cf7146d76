/*
 * Holds the suspended state of ListyWrapped.shouldShowEntryPoints, including the latest result, a
 * label and two booleans kept on this frame. invokeSuspend stores the result and re-enters that
 * method with this object.
 */
package app.wrapped;

import jr.ContinuationImpl;
import jr.DebugMetadata;

@DebugMetadata(
   c = "pro.listy.domain.wrapped.ListyWrapped",
   f = "ListyWrapped.kt",
   l = {107, 108, 109},
   m = "shouldShowEntryPoints",
   v = 2
)
public final class EntryPointsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   // These two values are stored on this frame so the method can keep them between its steps.
   public boolean firstValue;
   public boolean secondValue;
   public final ListyWrapped wrapped;

   public EntryPointsContinuation(ListyWrapped wrapped, ContinuationImpl completion) {
      super(completion);
      this.wrapped = wrapped;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // ORs the sign bit into label and leaves all other bits unchanged.
      this.label |= Integer.MIN_VALUE;
      return this.wrapped.shouldShowEntryPoints(this);
   }
}
