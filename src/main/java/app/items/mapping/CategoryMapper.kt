/*
 * Maps branch indices to a plain view holder, a restored page state or the item's category
 * attribute. Any other branch ignores its input and returns Unit.
 */
package app.items.mapping

import android.view.View
import lists.ListElementProvider
import pager.PageState
import pro.listy.presentationcommon.model.ItemUiModel
import viewholder.PlainViewHolder

class CategoryMapper(val branch: Int) : Function1<Any?, Any?> {

	override fun invoke(input: Any?): Any? =
		when (branch) {
			0 -> {
				val view = input as View
				PlainViewHolder(view)
			}

			1 -> {
				val list = input as List<*>
				// The saved list holds the page first and the offset second.
				val page = list[0] as Int
				val offset = list[1] as Float
				val elementProvider = ListElementProvider(list, 1)
				PageState(page, offset, elementProvider)
			}

			2 -> {
				val model = input as ItemUiModel
				model.attribute("CATEGORY")
			}

			else -> Unit
		}
}
