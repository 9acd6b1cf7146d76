/*
 * A no-argument function whose `kind` picks a branch. Each branch casts `receiver` to the type it
 * expects and returns either a Boolean, the result of z0_2.l, or a compiled Regex.
 */
package app.ui.compose

import androidx.lifecycle.z0_2
import app.data.PatternSource
import app.ui.animation.TransitionTracker
import app.ui.viewmodel.ScopedModel

class ConditionSupplier(
    val receiver: Any?,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val nodeCoordinator = receiver as CounterNode
                return if (nodeCoordinator.counter.value() > 0) true else false
            }
            1 -> {
                val u = receiver as ScopedModel
                return z0_2.l(u, u.scopeKey)
            }
            2 -> {
                val s = receiver as PatternSource
                // A null lazy value yields null, so no Regex is built.
                val js = (s.lazyValue as Lazy<*>).value as String?
                val pattern1 = js?.let { Regex(it) }
                return pattern1
            }
            else -> {
                val w = receiver as TransitionTracker
                // False only when three things hold: the target equals the current state, no start
                // time is recorded (Long.MIN_VALUE), and seeking is off. Anything else gives true.
                return if (w.targetState.value == w.stateHolder.current.value && w.startTime.longValue() == Long.MIN_VALUE && !(w.seeking.value as Boolean)) false else true
            }
        }
    }
}
