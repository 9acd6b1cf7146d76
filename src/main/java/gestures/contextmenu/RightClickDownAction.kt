package gestures.contextmenu

import app.ui.u5
import d0.q2_2
import q2.p_2

/**
 * The position is reported as soon as the press arrives, before the release is awaited, so the
 * callback runs on press rather than on release.
 */
class RightClickDownAction(val onRightClick: (d2.c_2) -> Unit) {

    suspend fun invoke(scope: q2.c_2) {
        scope.apply {
            // Wait for the press and consume it
            val event = u5.d(this)
            event.a()

            // Report where the press happened
            onRightClick(event.c)

            // Consume the matching release, if one arrives
            q2_2.h(this, p_2.Main)?.a()

        }
    }

}
