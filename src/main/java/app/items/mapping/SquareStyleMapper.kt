/*
 * Picks one of seven conversions by branch index. Branches 1, 5 and the fallback only check that
 * their input has the expected type and return Unit. The others build a square image holder,
 * unwrap a ValueWrapper, or read the style or time attribute from an item.
 */
package app.items.mapping

import android.view.View
import androidx.compose.ui.layout.y_2
import androidx.lifecycle.z0_2
import config.EngineConfig
import javax.net.ssl.HttpsURLConnection
import pro.listy.R
import pro.listy.presentationcommon.model.ItemUiModel
import provider.ValueProvider
import viewholder.RatioImageViewHolder
import wrapper.ValueWrapper

class SquareStyleMapper(val branch: Int) : Function1<Any?, Any?> {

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

			2 -> (input as ValueWrapper).value

			3 -> {
				val model = input as ItemUiModel
				model.attribute("STYLE")
			}

			4 -> {
				val model = input as ItemUiModel
				model.attribute("TIME")
			}

			5 -> {
				input as EngineConfig
				Unit
			}

			else -> {
				input as HttpsURLConnection
				Unit
			}
		}
}
