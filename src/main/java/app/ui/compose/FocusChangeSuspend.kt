/*
 * Wraps the press interaction in f0.m_2.a_2 and passes it to c on node.y, skipping a null y.
 */
package app.ui.compose

class FocusChangeSuspend(val node: b0.b_2, val pressInteraction: f0.m_2.b_2) {
    suspend fun invoke(scope: uu.e0_2) {
        val source = node.y
        if (source != null) {
            source.c(f0.m_2.a_2(pressInteraction))
        }
    }
}
