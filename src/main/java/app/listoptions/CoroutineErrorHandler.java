package app.listoptions;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Coroutine context element that sends every uncaught coroutine exception to Timber.e instead
 * of letting it propagate.
 */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   @Override
   public final void handleException(CoroutineContext context, Throwable exception) {
      timber.log.Timber.e(exception);
   }

   public CoroutineErrorHandler(CoroutineContext.Key<?> key) {
      super(key);
   }
}
