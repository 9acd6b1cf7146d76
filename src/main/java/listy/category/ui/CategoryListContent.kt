/*
 * Fills a lazy list with the category screen's rows in a fixed order: a leading item, the
 * item-type section, a view-more button only when showViewMore is true, and the clickable
 * list-name text last. The class is itself a LazyListScope function, so it can be passed wherever
 * a list content lambda is expected.
 */
package listy.category.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.text.AnnotatedString
import listname.ListNameClickHandler
import pro.listy.presentationcommon.model.ItemTypeUiModel

class CategoryListContent(
  private val showViewMore: Boolean,
  private val items: List<ItemTypeUiModel>,
  private val onItemClick: (item: ItemTypeUiModel) -> Unit,
  private val onViewMore: () -> Unit,
  private val textStyle: AnnotatedString,
  private val clickHandler: ListNameClickHandler,
) : (LazyListScope) -> Unit {

  override fun invoke(listScope: LazyListScope) {
    listScope.item(content = CategoryListSingletons.leadingItem)
    listScope.item {
      ItemTypeSection(items = items, onItemClick = onItemClick)
    }
    if (showViewMore) {
      listScope.item {
        ViewMoreButton(onViewMoreClick = onViewMore)
      }
    }
    listScope.item {
      ListNameText(textStyle = textStyle, clickHandler = clickHandler)
    }
  }
}
