/*
 * Picks one of four conversions by branch index. The branches build an image view holder, restore
 * a Shadow from a saved list, unwrap a ValueWrapper, or read an item's label. The Shadow branch
 * rebuilds the color, offset and blur radius from list positions 0, 1 and 2.
 */
package app.items.mapping

import android.view.View
import androidx.lifecycle.z0_2
import colors.ColorPacking
import geometry.PackedOffset
import graphics.PackedColor
import graphics.Shadow
import pro.listy.presentationcommon.model.ItemUiModel
import provider.ValueProvider
import text.TextSavers
import viewholder.ImageViewHolder
import wrapper.ValueWrapper

class SessionMapper(val branch: Int) : Function1<Any?, Any?> {

	override fun invoke(input: Any?): Any? =
		when (branch) {
			0 -> {
				val view = input as View
				val provider = ValueProvider(2)
				val ratio = z0_2(provider)
				ImageViewHolder(ratio, view)
			}

			1 -> {
				// A null color, null offset or null blur radius throws NullPointerException
				// through the !!, so all three entries must be present.
				val list = input as List<*>
				val colorValue = list[0]
				// A saved false stands for an unspecified color.
				val color = (if (colorValue != null) {
					if (colorValue == false) {
						PackedColor(PackedColor.UNSPECIFIED)
					} else {
						PackedColor(ColorPacking.fromArgb(colorValue as Int))
					}
				} else {
					null
				})!!
				val offsetValue = list[1]
				val offsetSaver = TextSavers.offsetSaver
				val offset = (if (offsetValue != null) {
					// The offset is restored by the shared offset saver, so its saved form must
					// match what that saver produces.
					offsetSaver.restore.invoke(offsetValue) as PackedOffset
				} else {
					null
				})!!
				val blurRadius = (list[2] as Float?)!!
				Shadow(color.value, offset.value, blurRadius)
			}

			2 -> (input as ValueWrapper).value

			else -> {
				val model = input as ItemUiModel
				model.label
			}
		}
}
