package app.listoptions;

import hr.AbstractCoroutineContextElement;
import hr.CoroutineContext;

import uu.CoroutineExceptionHandler;

/**
 * Coroutine context element that sends every uncaught coroutine exception to n30.a_2.a.c instead
 * of letting it propagate.
 */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   @Override
   public final void handleException(CoroutineContext context, Throwable exception) {
      n30.a_2.a.c(exception);
   }

   public CoroutineErrorHandler(CoroutineContext.Key key) {
      super(key);
   }
}
