/*
 * Builds the k1.s2_2 recomposer for a window root view. It picks a dispatcher based on the current
 * thread, then adds an optional pausable frame clock and an x1.g_2 context element to the
 * dispatcher's context. It then connects the recomposer to the view's attach state and lifecycle
 * through two listeners.
 */
package x2

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewTreeLifecycleOwner

class a4_2 : b4_2 {
    override fun a(windowRootView: View): k1.s2_2 {
        val emptyContext = hr.h_2
        // The main thread shares one dispatcher; other threads must have their own
        val dispatcher: hr.g_2 = if (Looper.myLooper() == Looper.getMainLooper()) {
            v0_2.I.value
        } else {
            // Off the main thread, a missing dispatcher is an error, not a fallback to the shared
            // one.
            v0_2.J.get() ?: throw IllegalStateException("no AndroidUiDispatcher for this thread")
        }
        val parentContext = dispatcher.w0(emptyContext)
        val frameClock = parentContext.J(k1.i1_2.a_2)
        val pausableClock: k1.b2_2?
        if (frameClock != null) {
            pausableClock = k1.b2_2(frameClock)
            // start with the frame clock paused
            val latch = pausableClock.x
            synchronized(latch.a) {
                latch.d = false
            }
        } else {
            pausableClock = null
        }
        val passToParentContextLatest = kotlin.jvm.internal.g0_2<x1.g_2>()
        var parentLatestValueContext = parentContext.J(x1.g_2.a_2)
        if (parentLatestValueContext == null) {
            parentLatestValueContext = t2_2()
            // The holder is filled only when the element is created here, so the lifecycle
            // observer can tell a local element from an inherited one.
            passToParentContextLatest.w = parentLatestValueContext
        }
        val effectContext = parentContext.w0(pausableClock ?: emptyContext).w0(parentLatestValueContext)
        val recomposer = k1.s2_2(effectContext)
        // keep composition paused until the lifecycle allows it
        synchronized(recomposer.c) {
            recomposer.t = true
        }
        val lifecycleScope = uu.f0_2.a(effectContext)
        val lifecycle = ViewTreeLifecycleOwner.get(windowRootView)?.lifecycle
        // addObserver below uses lifecycle without a null check, so this branch must not return
        // normally.
        if (lifecycle == null) {
            t2.a_2.c("ViewTreeLifecycleOwner not found from $windowRootView")
        }

        windowRootView.addOnAttachStateChangeListener(f4_2(windowRootView, recomposer))
        lifecycle.addObserver(g4_2(lifecycleScope, pausableClock, recomposer, passToParentContextLatest, windowRootView))

        return recomposer
    }
}
