/*
 * Draws all item types as one full-width column inside a rounded box with the theme's item-type
 * background, one ItemTypeRow per item, and reports taps through onItemClick.
 */
package listy.category.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import pro.listy.R
import pro.listy.presentationcommon.model.ItemTypeUiModel
import theme.CustomTheme

@Composable
fun ItemTypeSection(
  items: List<ItemTypeUiModel>,
  onItemClick: (item: ItemTypeUiModel) -> Unit
) {
  // clip comes before background, so the color is cut to the rounded corners instead of filling
  // the square bounds.
  Box(
    modifier = Modifier
      .clip(
        RoundedCornerShape(dimensionResource(id = R.dimen.list_item_type_corner_radius))
      )
      .background(CustomTheme.itemTypeBackground)
      .fillMaxWidth()
  ) {
    Column {
      // Each row's click lambda captures its own itemType, so onItemClick receives the tapped
      // item; with a single item lastIndex is 0, so that row gets false.
      items.forEachIndexed { index, itemType ->
        // every row but the last one shows a divider
        ItemTypeRow(
          itemType,
          index != items.lastIndex,
          { onItemClick(itemType) }
        )
      }
    }
  }
}
