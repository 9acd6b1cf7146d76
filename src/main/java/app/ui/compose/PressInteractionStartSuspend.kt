package app.ui.compose

class PressInteractionStartSuspend(val source: f0.k_2, val pressInteraction: f0.m_2.b_2) {
    /**
     * Forwards the interaction given at construction to the source when run.
     */
    suspend operator fun invoke(scope: uu.e0_2) {
        source.c(pressInteraction)
    }
}
