/*
 * Opens the file named by a path string through the repository's ContentResolver, wraps it in a
 * buffer and hands it to the CsvReader, returning the LinkedHashMap it produces. create copies the
 * path and repository into a fresh instance, and invoke starts that instance with Unit, so each
 * launch works on its own object. The body has no suspension point, so the map is returned
 * directly, and failures leave unchanged through rethrow.
 */
package app.data.repository;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "pro.listy.data.repository.FilesRepositoryImpl$loadCsvZip$2",
   f = "FilesRepositoryImpl.kt",
   l = {},
   m = "invokeSuspend",
   v = 2
)
public final class LoadCsvZipCoroutine extends SuspendLambda implements Function2 {
   public final String path;
   public final FilesRepositoryImpl repository;

   public LoadCsvZipCoroutine(Continuation completion, String path, FilesRepositoryImpl repository) {
      super(2, completion);
      this.path = path;
      this.repository = repository;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)(new LoadCsvZipCoroutine(completion, this.path, this.repository));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((LoadCsvZipCoroutine)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         // A failure handed in as the resume value is thrown here, before any file is opened.
         ResultKt.throwOnFailure(result);
         InputStream stream = this.repository.contentResolver.openInputStream(Uri.parse(this.path));
         // openInputStream can yield null, which is turned into an IllegalStateException naming
         // the path.
         if (stream == null) {
            throw new IllegalStateException(("Error reading local file (" + this.path + ")").toString());
         } else {
            BufferedInputStream buffered = new BufferedInputStream(stream);

            LinkedHashMap entries;
            try {
               entries = this.repository.csvReader.read(buffered);
            } catch (Throwable error) {
               // On a read failure, the buffer is closed with the error passed along, so a failure
               // during close is attached to it as suppressed rather than replacing it; then the
               // original error is rethrown.
               try {
                  throw error;
               } finally {
                  CloseableKt.closeFinally(buffered, error);
               }
            }

            // Reached only when the read succeeds; closing the buffer also closes the underlying
            // stream.
            buffered.close();
            return entries;
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
