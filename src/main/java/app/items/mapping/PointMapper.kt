/*
 * Branch 0 builds a square image view holder. Every other branch unpacks a PackedSize into a
 * Point.
 */
package app.items.mapping

import android.view.View
import androidx.lifecycle.z0_2
import dimension.PackedSize
import pro.listy.R
import provider.ValueProvider
import units.Point
import viewholder.RatioImageViewHolder

class PointMapper(val branch: Int) : Function1<Any?, Any?> {

	override fun invoke(input: Any?): Any? =
		when (branch) {
			0 -> {
				val view = input as View
				RatioImageViewHolder(R.string.image_ratio_squared, view, z0_2(ValueProvider(2)))
			}

			else -> {
				// For packed 0x3F80000040000000 the result is Point(1f, 2f): the shift extracts x
				// and the mask extracts y.
				val size = input as PackedSize
				// The high 32 bits hold x and the low 32 bits hold y.
				Point(
					Float.fromBits((size.packed shr 32).toInt()),
					Float.fromBits((0xffffffffL and size.packed).toInt()),
				)
			}
		}
}
