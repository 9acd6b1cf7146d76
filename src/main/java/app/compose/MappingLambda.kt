/*
 * Maps one value to another according to `kind`: a float pair to a packed float offset or a
 * rounded packed int offset, a status or colon test, a no-op, or setting up the response
 * validator.
 */
package app.compose

import animation.FloatPair
import client.ClientConfig
import geometry.PackedOffset
import input.NodeCoordinates
import state.SelectionState
import units.PackedIntOffset
import validation.HttpResponseValidatorConfig
import validation.HttpResponseValidatorEntry

class MappingLambda(val kind: Int) : Function1<Any, Any> {
    // Variant that sets up the response validator
    constructor(config: ClientConfig) : this(5)

    override fun invoke(o: Any): Any = when (kind) {
        0 -> {
            val p = o as FloatPair
            val a = p.first; val b = p.second
            // Raw bits keep NaN payloads and the sign; masking the low half stops a negative
            // second value from spreading ones into the high half.
            val l1 = java.lang.Float.floatToRawIntBits(a).toLong() shl 32
            val l2 = java.lang.Float.floatToRawIntBits(b).toLong()
            PackedOffset(l1 or (l2 and 0xFFFFFFFFL))
        }
        1 -> (o as SelectionState).status != 2
        2 -> (o as kotlin.Char) == ':'
        3 -> {
            val p = o as FloatPair
            // For (1.5, -2.4) this rounds to 2 and -2, and -2 is masked to its low 32 bits.
            val l1 = Math.round(p.first).toLong() shl 32
            val l2 = Math.round(p.second).toLong()
            PackedIntOffset(l1 or (l2 and 0xFFFFFFFFL))
        }
        // Casts only, so any other type throws, and it returns `Unit`.
        4 -> { val n = o as NodeCoordinates; Unit }
        else -> {
            val config = o as HttpResponseValidatorConfig
            // Disables checks and adds one entry with code 2 and no handler.
            config.checksEnabled = false
            val entry = HttpResponseValidatorEntry(2, null)
            config.validators.add(entry)
            Unit
        }
    }
}
