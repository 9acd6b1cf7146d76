/*
 * Converts one input value in a way chosen by the fixed kind. Depending on kind, it builds a view
 * holder from a View, restores a list of entries through the shared entry saver, or formats a
 * key/value pair. Other kinds consume a LayoutResult, read an item's GENRE attribute, or unpack a
 * packed point into two floats.
 */
package app.items.mapping

import android.view.View
import androidx.lifecycle.z0_2
import app.geometry.PackedPoint
import app.holders.ItemViewHolder
import app.layout.SizeFunction
import app.text.LayoutResult
import app.text.StateSavers
import app.text.TextLayoutResultHolder
import app.vectors.FloatPair
import pro.listy.presentationcommon.model.ItemUiModel

class UiMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        // Any kind other than 0 to 4 falls through to the packed-point branch.
        return when (kind) {
            0 -> ItemViewHolder(
                pro.listy.R.string.image_ratio_vertical,
                p0 as View,
                z0_2(SizeFunction(2)),
            )

            1 -> {
                val list = p0 as List<Any>
                val entries = ArrayList<TextLayoutResultHolder.Entry>(list.size)
                // The output keeps the input's order and size, one entry per stored value.
                for (i in 0 until list.size) {
                    val value: Any? = list[i]
                    val saver = StateSavers.entrySaver
                    // A stored `false` or null stands for a missing entry
                    var entry: TextLayoutResultHolder.Entry? = null
                    if (value != false && value != null) {
                        entry = (saver.b as (Any) -> Any?).invoke(value) as TextLayoutResultHolder.Entry
                    }
                    entries.add(entry!!)
                }
                entries
            }

            2 -> {
                val pair = p0 as Pair<*, *>
                val key = pair.first as String
                val value = pair.second
                // For example, ("size", 3) gives "size=3" and ("size", null) gives just "size".
                if (value != null) "$key=$value" else key
            }

            3 -> {
                p0 as LayoutResult
                Unit
            }

            4 -> (p0 as ItemUiModel).getAttribute("GENRE")

            else -> {
                // The upper 32 bits hold the first float, the lower 32 bits the second
                val point = p0 as PackedPoint
                // Reverses the packing in ValueMapper: upper bits become the first float, lower
                // bits the second.
                FloatPair(
                    Float.fromBits((point.packedValue shr 32).toInt()),
                    Float.fromBits((point.packedValue and 0xffffffffL).toInt()),
                )
            }
        }
    }
}
