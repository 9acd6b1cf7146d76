/*
 * Holds the suspended state of ListyWrapped.featureFlagIsEnabled. invokeSuspend stores the
 * incoming result, flags label and re-enters that method with this same object.
 */
package app.wrapped;

import jr.ContinuationImpl;
import jr.DebugMetadata;

@DebugMetadata(
   c = "pro.listy.domain.wrapped.ListyWrapped",
   f = "ListyWrapped.kt",
   l = {30},
   m = "featureFlagIsEnabled",
   v = 2
)
public final class FeatureFlagContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ListyWrapped wrapped;

   public FeatureFlagContinuation(ListyWrapped wrapped, ContinuationImpl completion) {
      super(completion);
      this.wrapped = wrapped;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // ORs the sign bit into label and leaves the other bits unchanged before re-entry.
      this.label |= Integer.MIN_VALUE;
      return this.wrapped.featureFlagIsEnabled(this);
   }
}
