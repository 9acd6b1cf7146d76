/*
 * Writes a string to a file named fileName inside the app's files directory and returns that File,
 * or null if the write fails. create copies the repository, name and content into a new instance,
 * and invoke runs it with Unit; nothing in the body suspends. Write errors are logged rather than
 * thrown, so callers see such a failure only as a null result.
 */
package app.data.repository;

import app.logging.Log2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "pro.listy.data.repository.FilesRepositoryImpl$storeWithName$2",
   f = "FilesRepositoryImpl.kt",
   l = {},
   m = "invokeSuspend",
   v = 2
)
public final class StoreWithNameCoroutine extends SuspendLambda implements Function2 {
   public final String content;
   public final String fileName;
   public final FilesRepositoryImpl repository;

   public StoreWithNameCoroutine(FilesRepositoryImpl repository, String fileName, String content, Continuation<? super StoreWithNameCoroutine> completion) {
      super(2, (Continuation)completion);
      this.repository = repository;
      this.fileName = fileName;
      this.content = content;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)(new StoreWithNameCoroutine(this.repository, this.fileName, this.content, (Continuation)completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((StoreWithNameCoroutine)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // This check sits outside the try, so a failed resume value is thrown rather than logged.
      ResultKt.throwOnFailure(result);

      File written;
      try {
         File file = new File(this.repository.context.getFilesDir(), this.fileName);
         // Opening the stream this way truncates an existing file of the same name, so each call
         // replaces any earlier content.
         FileOutputStream stream = new FileOutputStream(file.getAbsolutePath());
         try {
            // The writer uses the platform's default charset. Closing it flushes the buffered text
            // and closes the stream, and the finally block then closes the stream once more.
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            writer.write(this.content);
            writer.close();
         } finally {
            stream.close();
         }
         written = file;
      } catch (Throwable error) {
         Log2.INSTANCE.d(error, "Error writing file");
         written = null;
      }

      return written;
   }
}
