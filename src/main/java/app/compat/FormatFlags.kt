/*
 * Collects small helpers around one class: turning regex flag characters into a Pattern flag mask,
 * raising a parameter null-check exception whose message names the calling frame, and updating a
 * ComposeState entry. As an instance it creates a fresh ConcurrentHashMap on each call and acts as
 * a transfer function using the shared color-space defaults.
 */
package app.compat

import androidx.datastore.preferences.protobuf.t_2
import app.color.space.ColorSpaceDefaults
import app.color.space.TransferFunction
import app.state.ComposeState
import app.ui.UiNode
import java.util.concurrent.ConcurrentHashMap

// Maps inline flag characters to java.util.regex.Pattern flag bits.
class FormatFlags : InstanceFactory, TransferFunction {

    companion object {

        /**
         * ORs together the bit of each character's matching flag id, and a character that matches
         * none adds 0; for example "im" gives 2 or 8 = 10 when ids 2 and 4 are among those
         * t_2.b(7) returns.
         */
        fun toFlags(conversionChars: CharArray): Int {
            var result = 0
            for (ch in conversionChars) {
                val flags = t_2.b(7)
                var bit = 0
                for (flag in flags) {
                    if (flagChar(flag) == ch) {
                        bit = flagValue(flag)
                        break
                    }
                }
                result = result or bit
            }
            return result
        }

        /**
         * flagValue and flagChar are parallel tables over ids 1 to 7; any other id throws
         * NullPointerException.
         */
        fun flagValue(flag: Int): Int {
            return when (flag) {
                1 -> 1
                2 -> 2
                3 -> 4
                4 -> 8
                5 -> 32
                6 -> 64
                7 -> 256
                else -> throw NullPointerException()
            }
        }

        fun flagChar(flag: Int): Char {
            return when (flag) {
                1 -> 'd'
                2 -> 'i'
                3 -> 'x'
                4 -> 'm'
                5 -> 's'
                6 -> 'u'
                7 -> 'U'
                else -> throw NullPointerException()
            }
        }

        fun checkParameterNotNull(present: Int, paramName: String?) {
            // Only a present value of 0 fails; the message names the first frame after the run of
            // m_2 frames, which is the caller that passed null.
            if (present == 0) {
                val thisFrame = Thread.currentThread().stackTrace
                val stubClassName = kotlin.jvm.internal.m_2::class.java.name
                var startIdx = 0
                while (thisFrame[startIdx].className != stubClassName) startIdx++
                while (thisFrame[startIdx].className == stubClassName) startIdx++
                val caller = thisFrame[startIdx]
                val message = "Parameter specified as non-null is null: method " +
                        "${caller.className}.${caller.methodName}, parameter $paramName"
                val exception = java.lang.NullPointerException(message)
                kotlin.jvm.internal.m_2.j(exception, kotlin.jvm.internal.m_2::class.java.name)
                throw exception
            }
        }

        fun configureItem(itemId: Int, menu: ComposeState, itemIndex: Int, typedService: UiNode.Companion.KeyUpdater) {
            // The key is recorded before the update at itemIndex is applied.
            menu.recordKey(itemId)
            menu.applyUpdate(itemIndex, typedService)
        }
    }

    override fun transform(x: Double): Double {
        // Read kept for its class-initialization side effect
        ColorSpaceDefaults.defaultComponents
        return ColorSpaceDefaults.applyTransfer(ColorSpaceDefaults.defaultParameters, x)
    }

    override fun create(): Any? {
        // Each call returns a new, empty map.
        return ConcurrentHashMap<Any, Any>()
    }
}
