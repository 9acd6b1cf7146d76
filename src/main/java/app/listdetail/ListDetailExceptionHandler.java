/*
 * Logs any exception reaching this coroutine context element through Timber and does nothing else,
 * so the failure is recorded but not rethrown.
 */
package app.listdetail;

public final class ListDetailExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements kotlinx.coroutines.CoroutineExceptionHandler {
    public ListDetailExceptionHandler(kotlin.coroutines.CoroutineContext.Key<?> key) {
        super(key);
    }

    @Override
    public final void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        timber.log.Timber.e(exception);
    }
}
