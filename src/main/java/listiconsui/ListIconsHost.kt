/*
 * Shows the list icons in a titled grid and hands back the name of the icon tapped; the title
 * changes in edit mode.
 */
package listiconsui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.icon.ListIcon
import app.theme.AppTheme
import app.ui.AppColors
import app.ui.TitleText
import pro.listy.R

/** A grid of the list icons; tapping one passes its name on. */
@Composable
fun ListIconsHost(editMode: Boolean, icons: List<ListIcon>, onSelect: (String) -> Unit) {
    AppTheme(false) {
        Column(Modifier.padding(16.dp)) {
            TitleText(stringResource(if (editMode) R.string.list_icons_title_edit else R.string.list_icons_title), Modifier.padding(bottom = 16.dp))
            // Adaptive fits as many columns of at least 56dp as the width allows, so 328dp across
            // gives 5 columns. Each icon, 32dp plus 12dp padding on both sides, fills exactly
            // 56dp.
            LazyVerticalGrid(columns = GridCells.Adaptive(56.dp)) {
                // The name is both the icon's content description and the value passed to
                // onSelect. clickable comes before padding, so the whole 56dp cell takes the tap.
                items(icons) { icon ->
                    Icon(
                        painterResource(icon.res),
                        contentDescription = icon.name,
                        modifier = Modifier.clickable { onSelect(icon.name) }.padding(12.dp).size(32.dp),
                        tint = AppColors.primaryText,
                    )
                }
            }
        }
    }
}
