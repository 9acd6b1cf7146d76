/*
 * Holds the suspended state of ListyWrapped.launchDate. invokeSuspend stores the incoming result,
 * flags label and calls that method again with this object.
 */
package app.wrapped;

import jr.ContinuationImpl;
import jr.DebugMetadata;

@DebugMetadata(
   c = "pro.listy.domain.wrapped.ListyWrapped",
   f = "ListyWrapped.kt",
   l = {51},
   m = "launchDate",
   v = 2
)
public final class LaunchDateContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ListyWrapped wrapped;

   public LaunchDateContinuation(ListyWrapped wrapped, ContinuationImpl completion) {
      super(completion);
      this.wrapped = wrapped;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // ORs the sign bit into label and keeps the other bits unchanged before re-entry.
      this.label |= Integer.MIN_VALUE;
      return this.wrapped.launchDate(this);
   }
}
