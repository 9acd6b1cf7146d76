/*
 * Reads a whole file, named by a path string, as UTF-8 text through the repository's
 * ContentResolver, and returns what PackingUtils.readText produces from it. create builds a new
 * instance carrying the same path and repository, and invoke runs it at once with Unit. The body
 * never suspends, so the text comes back directly. Any throwable, checked or not, leaves through
 * rethrow unchanged.
 */
package app.data.repository;

import android.content.ContentResolver;
import android.net.Uri;

import app.ui.compose.PackingUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "pro.listy.data.repository.FilesRepositoryImpl$loadFromPath$2",
   f = "FilesRepositoryImpl.kt",
   l = {},
   m = "invokeSuspend",
   v = 2
)
public final class LoadFromPathCoroutine extends SuspendLambda implements Function2 {
   public final String path;
   public final FilesRepositoryImpl repository;

   public LoadFromPathCoroutine(Continuation completion, String path, FilesRepositoryImpl repository) {
      super(2, completion);
      this.path = path;
      this.repository = repository;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)(new LoadFromPathCoroutine(completion, this.path, this.repository));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((LoadFromPathCoroutine)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         // A failure handed in as the resume value is thrown before the file is touched.
         ResultKt.throwOnFailure(result);
         ContentResolver resolver = this.repository.contentResolver;
         String path = this.path;
         InputStream stream = resolver.openInputStream(Uri.parse(path));
         // A null stream from openInputStream becomes an IllegalStateException whose message
         // includes the path.
         if (stream == null) {
            String message = ("Error reading local file (" + path + ")").toString();
            throw new IllegalStateException(message);
         } else {
            // Decoding is fixed to UTF-8, whatever the platform's default charset is.
            Charset charset = Charsets.UTF_8;
            // try-with-resources closes the reader, and with it the stream, whether readText
            // returns or throws.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset))) {
               return PackingUtils.readText(reader);
            }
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
