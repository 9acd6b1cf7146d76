/*
 * A pointer input handler that runs OverscrollPointerSuspend on this scope through d0.w0_2.b.
 */
package app.ui.compose

import androidx.compose.ui.input.pointer.PointerInputEventHandler

class OverscrollPointerHandler(val overscrollEffect: b0.m_2) : PointerInputEventHandler {
    override suspend fun q2.d0_2.invoke() {
        d0.w0_2.b(this, OverscrollPointerSuspend(overscrollEffect))
    }
}
