package app.compose

import animation.Animatable
import animation.FloatPair
import geometry.PackedOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Animates the magnifier to a new position when its vertical coordinate
 * changes and both positions are specified; otherwise snaps to it.
 */
class MagnifierPositionCollector(
    private val animatable: Animatable<PackedOffset, FloatPair>,
    private val scope: CoroutineScope,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val a1 = (value as PackedOffset).packedValue
        val c = animatable

        val curA = c.value.packedValue
        // Packed NaN pair of an unspecified offset
        val sInf = 9205357640488583168L
        // Both offsets must be specified. Clearing the sign bits treats NaN of either sign as
        // unspecified.
        if ((curA and 0x7FFFFFFF7FFFFFFFL) != sInf && (a1 and 0x7FFFFFFF7FFFFFFFL) != sInf) {
            // The low 32 bits hold y, so a purely horizontal move snaps instead of animating.
            val cur = Float.fromBits((curA and 0xFFFFFFFFL).toInt())
            val next = Float.fromBits((a1 and 0xFFFFFFFFL).toInt())
            if (cur != next) {
                // Animate to new position
                val animateTask = MagnifierAnimationCoroutine(c, a1)
                // Launching in scope lets emit return at once, so a running animation does not
                // hold back the next position.
                scope.launch { animateTask.run() }
                return
            }
        }
        // Reached when either offset is unspecified or y is unchanged.
        c.snapTo(PackedOffset(a1))
    }
}
