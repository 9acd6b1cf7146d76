/*
 * Collects the position state as a flow, so each emitted position either animates or snaps the
 * animatable.
 */
package app.compose

import animation.Animatable
import animation.FloatPair
import flows.FlowUtils
import geometry.PackedOffset
import kotlinx.coroutines.CoroutineScope
import app.callbacks.MultiThunk
import runtime.MutableOffsetState

/**
 * Watches the magnifier position and passes every change to the [animatable].
 */
class MagnifierPositionCoroutine(
    private val positionState: MutableOffsetState<PackedOffset>,
    private val animatable: Animatable<PackedOffset, FloatPair>,
) {
    /**
     * Suspends while the flow emits; animations launch in `scope`, so collection never waits for
     * them.
     */
    suspend fun run(scope: CoroutineScope) {
        val flow = FlowUtils.toFlow(MultiThunk(positionState, 2))
        flow.collect(MagnifierPositionCollector(animatable, scope))
    }
}
