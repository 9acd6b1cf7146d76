/*
 * Picks one of ten conversions by the constructor's branch index, so one Function1 class can serve
 * many separate callbacks. Each branch first casts the argument to the type it expects, so an
 * input of the wrong type throws ClassCastException. The branches build an image view holder,
 * restore a packed range, split styled link ranges, read item attributes and recover from a
 * corrupted config store. Branches 1, 3, 4 and the fallback only check the input's type and return
 * Unit.
 */
package app.items.mapping

import android.util.Log
import android.view.View
import androidx.compose.ui.layout.y_2
import androidx.lifecycle.z0_2
import java.net.HttpURLConnection
import pro.listy.presentationcommon.model.ItemUiModel
import provider.ValueProvider
import ranges.RangePacking
import sessions.SessionConfigs
import storage.CorruptionException
import text.AnnotatedText
import text.LinkAnnotation
import text.PackedRange
import text.TextSpanStyle
import viewholder.ImageViewHolder

class AlcoholPlayersMapper(
	val branch: Int
) : Function1<Any?, Any?> {

	override fun invoke(input: Any?): Any? =
		when (this.branch) {
			0 -> {
				val view = input as View
				val provider = ValueProvider(2)
				val ratio = z0_2(provider)
				ImageViewHolder(ratio, view)
			}

			1 -> {
				input as y_2.a_2
				Unit
			}

			2 -> {
				val list = input as List<*>
				// Both list elements must be non-null Ints. A null start or end throws
				// NullPointerException from the !! before packing.
				val start = (list[0] as Int?)!!
				val end = (list[1] as Int?)!!
				val packed = RangePacking.pack(start, end)
				PackedRange(packed)
			}

			3 -> {
				input as y_2.a_2
				Unit
			}

			4 -> {
				input as y_2.a_2
				Unit
			}

			5 -> {
				val range = input as AnnotatedText.Range<*>
				val item = range.item
				val styles = if (item is LinkAnnotation) item.styles() else null
				// Only a link whose styles set at least one of the four states gets a second
				// range. Other items, and links without styles, come back as a one-element list.
				if (styles != null && (styles.style != null || styles.focusedStyle != null ||
						styles.hoveredStyle != null || styles.pressedStyle != null)
				) {
					// A styled link gets an extra range that carries its style.
					val style = (range.item as LinkAnnotation).styles()?.style ?: TextSpanStyle()
					listOf(range, AnnotatedText.Range(range.start, range.end, style))
				} else {
					listOf(range)
				}
			}

			6 -> {
				val model = input as ItemUiModel
				model.attribute("ALCOHOL")
			}

			7 -> {
				val model = input as ItemUiModel
				model.attribute("PLAYERS")
			}

			8 -> {
				val exception = input as CorruptionException
				Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception)
				// After logging the warning, the default configs are returned as the recovered
				// value instead of the exception propagating.
				SessionConfigs.DEFAULT
			}

			else -> {
				input as HttpURLConnection
				Unit
			}
		}
}
