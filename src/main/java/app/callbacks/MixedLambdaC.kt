/*
 * Runs one of five bodies, chosen by kind: placing one placeable at zero offset, applying a scroll
 * delta to a ScrollState, formatting a map entry, fetching an item by index from an ItemProvider,
 * or forwarding a Long to the captured function.
 */
package app.callbacks

import androidx.compose.ui.layout.Placeable
import app.ui.compose.ScrollState
import j0.ItemProvider
import j0.ListItems

// Several one-argument callbacks share this class; kind selects which body runs.
class MixedLambdaC(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                Placeable.PlacementScope.k(
                    p1 as Placeable.PlacementScope,
                    captured as Placeable,
                    0,
                    0,
                )
                Unit
            }
            1 -> {
                val delta = p1 as Float
                val interceptor = captured as ScrollState
                // The target is the current value plus the delta plus the carried fraction,
                // clamped to 0..max. For example, value 10, delta 2.7, accumulator 0.4 and max 100
                // give a target of 13.1, a step of 3.1, a move of 3 and a new accumulator of about
                // 0.1.
                val newVal = interceptor.valueState.value() + delta + interceptor.accumulator
                val coerce = newVal.coerceIn(0.0f, interceptor.maxValueState.value().toFloat())
                val withinBounds = newVal == coerce
                val mutableValue = interceptor.valueState
                val scrollPixels = coerce - mutableValue.value()
                val exactPixels = Math.round(scrollPixels)
                mutableValue.setValue(mutableValue.value() + exactPixels)
                // Keep the fractional part for the next scroll step.
                interceptor.accumulator = scrollPixels - exactPixels
                // Inside the bounds, the full delta is reported as consumed; at an edge, only the
                // clamped step is. For example, value 98, max 100, delta 5 and accumulator 0
                // return 2.
                if (!withinBounds) scrollPixels else delta
            }
            2 -> {
                val entry = p1 as Map.Entry<*, *>
                val s = captured as AbstractMap<*, *>
                val k = entry.key
                // A key or value that is the map itself prints as "(this Map)", so a map that
                // contains itself does not recurse.
                val builder = StringBuilder().append(if (k === s) "(this Map)" else k.toString()).append('=')
                val v = entry.value
                builder.append(if (v !== s) v.toString() else "(this Map)").toString()
            }
            3 -> {
                val intValue = p1 as Int
                ListItems.itemAt(captured as ItemProvider, intValue)
            }
            else -> {
                (captured as Function1<Any?, Any?>).invoke(p1 as Long)
            }
        }
}
