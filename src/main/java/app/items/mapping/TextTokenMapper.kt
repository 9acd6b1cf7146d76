/*
 * Picks one of nine conversions by branch index. The branches build a square image holder, collect
 * integers from a SQL statement's first column, restore a URL link from a saved list, run a save
 * action, capitalize a word, wrap a dimension, or format a key=value string. Branches 4 and 5 only
 * check the input's type, returning true and Unit respectively.
 */
package app.items.mapping

import actions.ItemActions
import android.view.View
import androidx.compose.ui.layout.y_2
import androidx.lifecycle.a1_2
import androidx.lifecycle.z0_2
import dimension.Dimension
import java.util.Locale
import params.KeyValueNode
import pro.listy.R
import provider.ValueProvider
import selection.SelectableEntry
import app.sql.SqlStatement
import text.LinkAnnotation
import text.LinkStyles
import text.TextSavers
import units.FloatDimension
import viewholder.RatioImageViewHolder

class TextTokenMapper(val branch: Int) : Function1<Any?, Any?> {

	override fun invoke(input: Any?): Any? =
		when (branch) {
			0 -> {
				val view = input as View
				RatioImageViewHolder(R.string.image_ratio_squared, view, z0_2(ValueProvider(2)))
			}

			1 -> {
				val statement = input as SqlStatement
				// Steps until the statement reports no more rows and truncates each first-column
				// long to an Int. Duplicates collapse in the set, and an empty result gives an
				// empty set.
				buildSet {
					while (statement.step()) {
						add(statement.getLong(0).toInt())
					}
				}
			}

			2 -> {
				val list = input as List<*>
				// The URL must be present, or !! throws NullPointerException.
				val url = (list[0] as String?)!!
				val stylesValue = list[1]
				val saver = TextSavers.linkStylesSaver
				// A saved false stands for no styles.
				@Suppress("UNCHECKED_CAST")
				val styles = if (stylesValue != false && stylesValue != null) {
					(saver.b as (Any?) -> Any?).invoke(stylesValue) as LinkStyles
				} else {
					null
				}
				LinkAnnotation.Url(url, styles)
			}

			3 -> {
				val actions = input as ItemActions
				actions.onSave()
				Unit
			}

			4 -> {
				input as SelectableEntry
				true
			}

			5 -> {
				input as y_2.a_2
				Unit
			}

			6 -> {
				// Capitalizes the first character of the word.
				var word = input as String
				// An empty string comes back unchanged. Only a lowercase first character is
				// converted, using the default locale.
				if (word.length > 0) {
					val first = word[0]
					val head = if (first.isLowerCase()) {
						val locale = Locale.getDefault()
						a1_2.y(first, locale)
					} else {
						first.toString()
					}
					word = StringBuilder().append(head).append(word.substring(1)).toString()
				}
				word
			}

			7 -> {
				val dimension = input as Dimension
				FloatDimension(dimension.value)
			}

			else -> {
				// A node with key a and value b yields the string a=b.
				val node = input as KeyValueNode
				"${node.key}=${node.value}"
			}
		}
}
