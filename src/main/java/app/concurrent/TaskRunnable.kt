/*
 * Runs one of two jobs chosen by kind: for 0 it runs a wrapped Runnable and then finishes its
 * TaskExecutor.Handle, and for any other kind it passes a ValueTracker's current value to each
 * ValueListener in a list.
 */
package app.concurrent

import app.tracking.listener.ValueListener
import app.tracking.tracker.ValueTracker

internal class TaskRunnable internal constructor(private val kind: Int, private val first: Any?, private val second: Any?) :
    Runnable {

    public override fun run() {
        when (kind) {
            0 -> {
                val task = second as Runnable
                val handle = first as TaskExecutor.Handle
                try {
                    task.run()
                } finally {
                    handle.finish()
                }
            }
            else -> {
                val forConversationMarkdown = first as List<ValueListener>
                val message = second as ValueTracker
                for (listener in forConversationMarkdown) {
                    listener.onValueChanged(message.currentValue)
                }
            }
        }
    }
}
