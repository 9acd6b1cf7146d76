/*
 * Hands out one coroutine scope per view model and stores it as a keyed closeable, so the model's
 * clear() closes it. The shared monitor serialises lookup and creation, so two callers cannot both
 * install a scope.
 */
package androidx.lifecycle

import coroutinecontext.EmptyExecutionContext
import coroutinecontext.ExecutionContext
import coroutines.DispatcherRegistry
import core.UnimplementedError
import dispatch.MainDispatcherHolder
import jobs.Jobs
import sync.Monitor
import viewmodel.CloseableScope

object u0_2 {
    @JvmField
    val a = Monitor(4)

    // Reuses the scope stored under the job key, creating it on first use.
    @JvmStatic
    fun a(viewModel: t0_2): CloseableScope {
        synchronized(a) {
            var scope: CloseableScope? = viewModel.getCloseable<CloseableScope>("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY")
            if (scope == null) {
                // When no main dispatcher is available, either caught exception falls back to an
                // empty context. The new job is added in both cases.
                val context: ExecutionContext = try {
                    val defaultDispatcher = DispatcherRegistry.defaultDispatcher
                    MainDispatcherHolder.dispatcher.immediate()
                } catch (ignore: UnimplementedError) {
                    EmptyExecutionContext.instance
                } catch (ignore: IllegalStateException) {
                    EmptyExecutionContext.instance
                }
                scope = CloseableScope(
                    context.plus(Jobs.newJob())
                )
                viewModel.addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", scope)
            }
            return scope!!
        }
    }
}
