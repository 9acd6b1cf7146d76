/*
 * Carries addItem's saved state across suspensions. sortOrder and listId survive each pause, and
 * invokeSuspend re-enters ItemsRepositoryImpl.addItem with this object so that it can resume.
 */
package app.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "pro.listy.data.repository.ItemsRepositoryImpl",
   f = "ItemsRepositoryImpl.kt",
   l = {44, 45},
   m = "addItem",
   v = 2
)
public final class AddItemContinuation extends ContinuationImpl {
   public long sortOrder;
   public long listId;
   public Object result;
   public int label;
   public final ItemsRepositoryImpl repository;

   public AddItemContinuation(ItemsRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets only the sign bit, so the low bits that mark the resume point are kept intact.
      this.label |= Integer.MIN_VALUE;
      return this.repository.addItem(0L, null, this);
   }
}
