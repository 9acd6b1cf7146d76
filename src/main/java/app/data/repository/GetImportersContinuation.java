/*
 * Resumes ImportersRepositoryImpl.getImporters after a suspension, keeping the result and label
 * between pauses. Unlike the other continuations here, invokeSuspend inspects what the call
 * returns.
 */
package app.data.repository;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "pro.listy.data.repository.ImportersRepositoryImpl",
   f = "ImportersRepositoryImpl.kt",
   l = 19,
   m = "getImporters-IoAF18A",
   v = 2
)
public final class GetImportersContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ImportersRepositoryImpl repository;

   public GetImportersContinuation(ImportersRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      Object importers = this.repository.getImporters(this);
      // A suspension marker passes through untouched so that the caller suspends too; any other
      // value is wrapped in a kotlin Result before it is returned.
      return importers == CoroutineSingletons.COROUTINE_SUSPENDED ? importers : new Result<>(importers);
   }
}
