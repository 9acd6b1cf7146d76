/*
 * Suspends while the animatable moves from its current value to the packed position, using the
 * shared magnifier animation spec.
 */
package app.compose

import animation.Animatable
import animation.FloatPair
import geometry.PackedOffset

class MagnifierAnimationCoroutine(
    private val animatable: Animatable<PackedOffset, FloatPair>,
    private val position: Long,
) {
    suspend fun run() {
        val target = PackedOffset(position)
        val spec = MagnifierSpecs.animationSpec
        animatable.animateTo(target, spec)
    }
}
