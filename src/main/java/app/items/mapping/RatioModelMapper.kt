/*
 * Picks one of six conversions by branch index. The branches build a vertical-ratio image holder,
 * make a scale factor from a float, unwrap a ValueWrapper, or restore an oriented state from a
 * saved list. Branch 4 throws on every call, and unknown branches return their input unchanged.
 */
package app.items.mapping

import android.view.View
import androidx.lifecycle.z0_2
import layout.Orientation
import pro.listy.R
import provider.ValueProvider
import scale.ScaleFactor
import state.OrientedState
import viewholder.RatioImageViewHolder
import wrapper.ValueWrapper

class RatioModelMapper(
	val branch: Int
) : Function1<Any?, Any?> {

	override fun invoke(input: Any?): Any? =
		when (branch) {
			0 -> {
				val view = input as View
				val provider = ValueProvider(2)
				val ratio = z0_2(provider)
				RatioImageViewHolder(R.string.image_ratio_vertical, view, ratio)
			}

			1 -> {
				val floatValue = input as Float
				ScaleFactor(floatValue)
			}

			2 -> (input as ValueWrapper).value

			3 -> {
				val list = input as List<*>
				// The saved list holds the offset first and the vertical flag second.
				val orientation = if (list[1] as Boolean) Orientation.Vertical else Orientation.Horizontal
				val offset = list[0] as Float
				OrientedState(orientation, offset)
			}

			4 -> throw NullPointerException()

			else -> input
		}
}
