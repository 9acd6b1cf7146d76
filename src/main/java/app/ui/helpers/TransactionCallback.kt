/*
 * Function-object wrappers: one runs the given draw block, then draws content on top; the other
 * cancels its signal for any throwable or null.
 */
package app.ui.helpers

import android.os.CancellationSignal

import androidx.compose.ui.graphics.drawscope.DrawScope

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class TransactionCallback {
    class ContentDrawInvoker(val displayName: (DrawScope) -> Unit) : (ContentDrawScope) -> Unit {
        override fun invoke(it: ContentDrawScope) {
            displayName.invoke(it)
            it.drawContent()
        }
    }

    class CancellationInvoker(val cancellationSignal: CancellationSignal) : (Throwable?) -> Unit {
        override fun invoke(it: Throwable?) {
            cancellationSignal.cancel()
        }
    }
}
