/*
 * Runnable that, by its type code, refreshes a client's refresh task while holding that task's
 * monitor, or else hands the target to Dispatcher.dispatch; any type other than DISPATCH_CLIENT
 * takes the dispatcher path.
 */
package app.experiment

import q8.Dispatcher

/**
 * Runnable task type for dispatching either an Dispatcher or an ExperimentClient refresh.
 */
internal class DispatchTask(
    private val target: Any,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            DISPATCH_CLIENT -> {
                val instance = target as ExperimentClient
                synchronized(instance.refreshTask) {
                    instance.refreshTask.refresh()
                }
            }
            else -> {
                Dispatcher.dispatch(target as Dispatcher)
            }
        }
    }

    companion object {
        const val DISPATCH_CLIENT = 0
    }
}
