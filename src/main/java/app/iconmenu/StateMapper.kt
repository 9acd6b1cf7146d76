/*
 * Converts each incoming loading state into an ImagePhase, and resultState always receives that
 * phase last. The loaded and fallback cases also write the mode, scale and flag states first. The
 * pending and unmatched cases leave those three states unchanged.
 */
package app.iconmenu

import app.state.q1_2

// Maps the image loading state onto the mode, scale, flag and resulting phase states.
class StateMapper(
    @JvmField val fallbackScale: Float,
    @JvmField val modeState: q1_2<Any?>,
    @JvmField val scaleState: q1_2<Float>,
    @JvmField val flagState: q1_2<Boolean>,
    @JvmField val resultState: q1_2<ImagePhase>
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val state = value as u9.d_2.b_2
        val phase = if (state is u9.d_2.b_2.c_2) {
            ImagePhase.Pending
        } else if (state is u9.d_2.b_2.d_3) {
            val frame = state.b.a
            // The scale is the reciprocal of a() / b(). For example, if a() is 200 and b() is 100,
            // the ratio is 2.0 and the scale is 0.5.
            val scale = 1.0f / (frame.a().toFloat() / frame.b())
            modeState.value = u2.g_2.a_2.a
            scaleState.value = scale
            flagState.value = false
            ImagePhase.Loaded
        } else if (state is u9.d_2.b_2.b_3) {
            // Here the flag is set true and scaleState takes the caller's fallbackScale instead of
            // a scale derived from the frame.
            flagState.value = true
            modeState.value = u2.g_2.a_2.b
            scaleState.value = fallbackScale
            ImagePhase.Fallback
        } else {
            ImagePhase.Pending
        }
        resultState.value = phase
        return Unit
    }
}
