/*
 * Advances a LoopingTransition by one frame: each call takes a frame time in nanoseconds, resets
 * the start time when the transition has not started or the duration scale has changed, and then
 * updates every child animation. A zero scale snaps children to their targets. Otherwise a scaled
 * play time drives each unfinished child's value and finished flag, and running stays true while
 * any child is unfinished. items holds the last scale seen, so it must persist between frames.
 */
package app.grid

import app.animation.LoopingTransition
import app.animation.MotionScale
import app.state.MutableOffsetState
import app.state.MutableValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class GridAnimationAction(
    private val results: MutableValue<*>,
    private val state: LoopingTransition,
    private val items: Ref.FloatRef,
    private val scope: CoroutineScope,
) : (Any?) -> Unit {
    public override fun invoke(obj: Any?) {
        val longValue = obj as Long
        val value = this.results.value as MutableOffsetState<*>?
        val j = if (value != null) (value.value as Number).toLong() else longValue
        val startTime = this.state.startTimeNanos
        val animations = this.state.animations
        // Long.MIN_VALUE marks a transition that has not started; restartNeeded makes each child
        // rebase its offset on the next animated pass.
        if (startTime == Long.MIN_VALUE || this.items.element != MotionScale.durationScale(this.scope.coroutineContext)) {
            this.state.startTimeNanos = longValue
            val array = animations.content
            val count = animations.size
            for (index in 0 until count) {
                (array[index] as LoopingTransition.ChildAnimation).restartNeeded = true
            }
            this.items.element = MotionScale.durationScale(this.scope.coroutineContext)
        }
        val item = this.items.element
        // A zero duration scale skips animation entirely: each child jumps to its spec's target
        // and stays marked for restart.
        if (item == 0.0f) {
            val array2 = animations.content
            val count = animations.size
            for (index in 0 until count) {
                val child = array2[index] as LoopingTransition.ChildAnimation
                val descriptionSpacerId = child.spec.targetValue
                child.valueState.value = descriptionSpacerId
                child.restartNeeded = true
            }
        } else {
            // Play time is elapsed time divided by the scale, e.g. 1_000_000 ns elapsed at scale
            // 2.0 gives 500_000 ns.
            val playTimeNanos = ((j - this.state.startTimeNanos) / item).toLong()
            val array3 = animations.content
            val count = animations.size
            var allFinished = true
            for (index in 0 until count) {
                val child = array3[index] as LoopingTransition.ChildAnimation
                if (!child.finished) {
                    child.owner.needsRefresh.value = false
                    if (child.restartNeeded) {
                        child.restartNeeded = false
                        // A restarted child records the current play time, so its own time starts
                        // from zero at this frame.
                        child.playTimeOffset = playTimeNanos
                    }
                    val playTimeNanos2 = playTimeNanos - child.playTimeOffset
                    child.valueState.value = child.spec.valueAt(playTimeNanos2)
                    child.finished = child.spec.isFinishedAt(playTimeNanos2)
                }
                if (!child.finished) {
                    allFinished = false
                }
            }
            this.state.running.value = !allFinished
        }
    }
}
