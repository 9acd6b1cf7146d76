/*
 * Holds the state of ListsRepositoryImpl.update while it is suspended: the ListModel, a list of
 * items and an int savedIndex, alongside the result and label. invokeSuspend resumes update by
 * calling it again with this object.
 */
package app.data.repository;

import app.lists.ListModel;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "pro.listy.data.repository.ListsRepositoryImpl",
   f = "ListsRepositoryImpl.kt",
   l = {126, 143, 148},
   m = "update",
   v = 2
)
public final class UpdateContinuation extends ContinuationImpl {
   public ListModel entity;
   public List items;
   public Object result;
   public int savedIndex;
   public int label;
   public final ListsRepositoryImpl repository;

   public UpdateContinuation(ListsRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit is set without touching the resume point kept in the low bits.
      this.label |= Integer.MIN_VALUE;
      return this.repository.update((ListModel)null, this);
   }
}
