/*
 * Follows one pointer for the overscroll effect. The first down's a and c go into h and b, and
 * every Main-pass event then refreshes them from a pressed change until none remain.
 */
package app.ui.compose

import java.util.ArrayList

class OverscrollPointerSuspend(val overscrollEffect: b0.m_2) : suspend (q2.c_2) -> Unit {
    override suspend fun invoke(scope: q2.c_2) {
        val down = d0.q2_2.c(scope) as q2.w_2
        overscrollEffect.h = down.a
        overscrollEffect.b = down.c
        while (true) {
            val changes = (scope.A(q2.p_2.Main) as q2.o_2).a as List<*>
            val pressed = ArrayList<q2.w_2>(changes.size)
            for (index in 0 until changes.size) {
                val change = changes[index] as q2.w_2
                if (change.d) {
                    pressed.add(change)
                }
            }
            // Keep following the tracked pointer while it is still pressed
            val tracked = pressed.firstOrNull { q2.v_2.a(it.a, overscrollEffect.h) }
                ?: dr.r_2.T(pressed) as q2.w_2?
            if (tracked != null) {
                // When the tracked pointer is no longer pressed, the change that dr.r_2.T picks
                // from pressed replaces it.
                overscrollEffect.h = tracked.a
                overscrollEffect.b = tracked.c
            }
            // Once no change is pressed, h becomes -1 and the handler returns.
            if (pressed.isEmpty()) {
                overscrollEffect.h = -1L
                return
            }
        }
    }
}
