/*
 * Holds the resume state of YearlyWrappedRepositoryImpl.getItemsCreatedInYear, which is just the
 * last result and the label. invokeSuspend re-enters that method with this object as its
 * continuation.
 */
package app.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "pro.listy.data.repository.YearlyWrappedRepositoryImpl",
   f = "YearlyWrappedRepositoryImpl.kt",
   l = 56,
   m = "getItemsCreatedInYear",
   v = 2
)
public final class GetItemsCreatedInYearContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final YearlyWrappedRepositoryImpl repository;

   public GetItemsCreatedInYearContinuation(YearlyWrappedRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit leaves the lower bits, which tell the method where to pick up,
      // unchanged.
      this.label |= Integer.MIN_VALUE;
      return this.repository.getItemsCreatedInYear(0, this);
   }
}
