/*
 * Draws a tappable row for one kind of list with its icon and name, optionally followed by a
 * divider.
 */
package listy.category.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.ui.AppColors
import app.ui.TitleText
import pro.listy.R
import pro.listy.presentationcommon.model.ItemTypeUiModel

/** One kind of list: its icon and name, a divider under it unless it is the last. */
@Composable
fun ItemTypeRow(itemType: ItemTypeUiModel, showDivider: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is part of the tap target too.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(dimensionResource(R.dimen.list_row_padding)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is half of list_icon_size and has no content description, since the name beside
        // it carries the meaning.
        Icon(painterResource(itemType.iconRes), null, Modifier.size(dimensionResource(R.dimen.list_icon_size) / 2), tint = AppColors.iconTint)
        TitleText(itemType.name, Modifier.padding(start = dimensionResource(R.dimen.list_row_padding)))
    }
    // The divider is emitted after the Row into the caller's layout, not inside the Row, so it
    // sits below the row only in a vertical parent.
    if (showDivider) Divider(color = AppColors.divider)
}
