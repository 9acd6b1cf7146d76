/*
 * Converts one input value in a way chosen by the fixed kind. Depending on kind, it builds a view
 * holder, tests a character for '-', narrows a context element, or packs two floats into one
 * offset. One kind ignores its Int input and returns an empty list.
 */
package app.items.mapping

import android.view.View
import androidx.lifecycle.z0_2
import app.concurrent.TaskDispatcher
import app.contexts.ExecutionContext
import app.geometry.PackedOffset
import app.holders.ItemViewHolder
import app.layout.SizeFunction
import app.vectors.FloatPair

class ValueMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> ItemViewHolder(
                pro.listy.R.string.image_ratio_vertical,
                p0 as View,
                z0_2(SizeFunction(2)),
            )

            1 -> {
                p0 as Int
                emptyList<Any>()
            }

            2 -> (p0 as Char) == '-'

            // The safe cast yields null when the element is not a TaskDispatcher.
            3 -> (p0 as ExecutionContext.Element) as? TaskDispatcher

            else -> {
                // Packs both floats into one long: first in the upper, second in the lower 32 bits
                val pair = p0 as FloatPair
                val high = pair.first.toRawBits().toLong()
                val packed = (pair.second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
                PackedOffset(packed)
            }
        }
    }
}
