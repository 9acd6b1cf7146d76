/*
 * Holds one untyped target and serves four callbacks, each casting it to what it needs: create
 * uses it as an exception message and always throws, enqueueAllReports drains a DataReadySource's
 * store into its sink, onReportEnqueued handles the outcome of enqueuing a report, and apply
 * forwards an event to a Lambda.
 */
package app.compat

import android.util.Log
import app.compose.Lambda
import app.data.DataReadySource
import app.errors.InvalidTypeException
import app.events.EventSource
import app.functions.Consumer
import app.models.ModelListener
import com.google.android.gms.tasks.Task
import java.io.File

class WrappingCallback(@JvmField val target: Any?) : CompatCallback, EventSource.EventListener, Consumer, ModelListener {

    override fun create(): Any {
        throw InvalidTypeException(target as String)
    }

    // Schedules every stored context for a first attempt.
    override fun enqueueAllReports(): Any? {
        val source: DataReadySource = target as DataReadySource
        for (context in source.store.readAll()) {
            // Every context is passed the same second argument, 1, and the method always returns
            // null.
            source.sink.enqueue(context, 1)
        }
        return null
    }

    override fun onReportEnqueued(crashlyticsReport: Task<*>?): Boolean {
        val sender: oh.o0_2 = target as oh.o0_2
        // The task's l() result picks the branch; a null task, or a null h() result on the true
        // branch, throws NullPointerException at the !!.
        if (crashlyticsReport!!.l()) {
            val report: oh.d0_2? = crashlyticsReport.h() as oh.d0_2?
            val logger: lh.e_2 = lh.e_2.a
            logger.b("Crashlytics report successfully enqueued to DataTransport: " + report!!.c())
            val fileToRemove: File = report.b()
            // A failed delete is only logged, and true is still returned.
            if (fileToRemove.delete()) {
                logger.b("Deleted report file: " + fileToRemove.path)
            } else {
                val logMessage: String = "Crashlytics could not delete report file: " + fileToRemove.path
                logger.d(logMessage, null as kotlin.Throwable?)
            }

            return true
        } else {
            val TAG: String = "FirebaseCrashlytics"
            val logMessage: String = "Crashlytics report could not be enqueued to DataTransport"
            val throwable: kotlin.Throwable? = crashlyticsReport.g()
            // The warning carries the task's g() throwable, which may be null, and false is
            // returned.
            Log.w(TAG, logMessage, throwable)
            return false
        }
    }

    // Consumer interface implementation
    override fun apply(event: Any?): Any? {
        return (target as Lambda).invoke(event)
    }
}
