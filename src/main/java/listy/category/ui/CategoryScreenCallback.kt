/*
 * Packs three callbacks into one (Any?) -> Unit selected by kind, casting callback and target to
 * the types that branch needs; a kind paired with arguments of other types fails with a
 * ClassCastException when invoked.
 */
package listy.category.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.onboarding.CompletedActionsContent
import completed.CompletedActionsSingletons
import pro.listy.presentationcommon.model.ItemTypeUiModel

class CategoryScreenCallback(
  private val kind: Int,
  private val callback: Function<*>,
  private val target: Any?
) : (Any?) -> Unit {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?) {
    when (kind) {
      // Kind 0 ignores p1 and passes the captured target item.
      0 -> {
        (callback as (item: ItemTypeUiModel) -> Unit).invoke((target as ItemTypeUiModel))
      }
      // The state is written before callback runs, so the callback already sees the new value.
      1 -> {
        (target as MutableState<String>).value = (p1 as String)
        (callback as (listName: String) -> Unit).invoke((p1 as String))
      }
      else -> {
        // Any other kind treats p1 as the list scope and adds two rows.
        val listScope = p1 as LazyListScope
        listScope.item(content = CompletedActionsSingletons.leadingItem)
        val onCompleteButtonClick = callback as () -> Unit
        val onDoneButtonClick = target as () -> Unit
        listScope.item {
          CompletedActionsContent(onCompleteButtonClick, onDoneButtonClick)
        }
      }
    }
  }
}
