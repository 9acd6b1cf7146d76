/*
 * Picks one of nine conversions by branch index. The branches build a square image holder, step a
 * SQL statement once, run a retry action, read the item description, truncate a float dimension to
 * Int, or return a key-value node's parent. Branch 3 returns its input as a Long, and branch 4
 * returns Unit after a type check.
 */
package app.items.mapping

import actions.ItemActions
import android.view.View
import androidx.lifecycle.z0_2
import params.KeyValueNode
import pro.listy.R
import pro.listy.presentationcommon.model.ItemUiModel
import provider.ValueProvider
import semantics.PropertyReceiver
import app.sql.SqlStatement
import units.FloatDimension
import viewholder.RatioImageViewHolder
import viewmodel.InitializerScope

class TimeUnitMapper(val branch: Int) : Function1<Any?, Any?> {

	override fun invoke(input: Any?): Any? =
		when (branch) {
			0 -> {
				val view = input as View
				RatioImageViewHolder(R.string.image_ratio_squared, view, z0_2(ValueProvider(2)))
			}

			1 -> {
				val statement = input as SqlStatement
				statement.step()
			}

			2 -> {
				val actions = input as ItemActions
				actions.onRetry()
				Unit
			}

			3 -> input as Long

			4 -> {
				input as PropertyReceiver
				Unit
			}

			5 -> {
				val model = input as ItemUiModel
				model.description()
			}

			6 -> {
				input as InitializerScope
				androidx.navigation.fragment.a_2.a_3()
			}

			// toInt truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
			7 -> (input as FloatDimension).value.toInt()

			else -> {
				val node = input as KeyValueNode
				val parent = node.parent
				// A parent that is not a KeyValueNode, or a missing parent, gives null.
				if (parent is KeyValueNode) parent else null
			}
		}
}
