/*
 * Saves the state of FirstTimeRepositoryImpl.loadFirstTimeLists while it is suspended: an
 * ImportSession, a FileExport, the int fields total and index, and an isFirstRun flag, alongside
 * the result and label. invokeSuspend resumes the method by calling it again with this object.
 */
package app.data.repository;

import app.session.ImportSession;

import pro.listy.export.version1.models.FileExport;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "pro.listy.data.repository.FirstTimeRepositoryImpl",
   f = "FirstTimeRepositoryImpl.kt",
   l = {46, 29, 30, 31},
   m = "loadFirstTimeLists",
   v = 2
)
public final class LoadFirstTimeListsContinuation extends ContinuationImpl {
   public ImportSession session;
   public FileExport export;
   public Object result;
   public int label;
   public int total;
   public int index;
   public boolean isFirstRun;
   public final FirstTimeRepositoryImpl repository;

   public LoadFirstTimeListsContinuation(FirstTimeRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit is added; the stored resume point in the lower bits is kept.
      this.label |= Integer.MIN_VALUE;
      return this.repository.loadFirstTimeLists(this);
   }
}
