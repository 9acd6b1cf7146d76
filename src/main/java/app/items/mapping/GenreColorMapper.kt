/*
 * Picks one of five conversions by branch index. The branches build a square image holder, restore
 * a packed offset from a saved float pair, read the genre attribute, or wrap a float dimension's
 * value. Branch 1 only checks its input's type and returns Unit.
 */
package app.items.mapping

import android.view.View
import androidx.compose.ui.layout.y_2
import androidx.lifecycle.z0_2
import dimension.Dimension
import geometry.PackedOffset
import pro.listy.R
import pro.listy.presentationcommon.model.ItemUiModel
import provider.ValueProvider
import units.FloatDimension
import viewholder.RatioImageViewHolder

class GenreColorMapper(val branch: Int) : Function1<Any?, Any?> {

	override fun invoke(input: Any?): Any? =
		when (branch) {
			0 -> {
				val view = input as View
				RatioImageViewHolder(R.string.image_ratio_squared, view, z0_2(ValueProvider(2)))
			}

			1 -> {
				input as y_2.a_2
				Unit
			}

			2 -> {
				// A saved false stands for an unspecified offset.
				if (input == false) {
					PackedOffset(9205357640488583168L)
				} else {
					val list = input as List<*>
					val x = (list[0] as Float?)!!
					val y = (list[1] as Float?)!!
					// x goes to the high and y to the low 32 bits.
					val xBits = x.toRawBits().toLong()
					// Masking y keeps its sign-extended bits out of x's half. For x = 1f and y =
					// 2f the result is 0x3F80000040000000.
					val packed = (y.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)
					PackedOffset(packed)
				}
			}

			3 -> {
				val model = input as ItemUiModel
				model.attribute("GENRE")
			}

			else -> {
				val value = (input as FloatDimension).value
				Dimension(value)
			}
		}
}
