/*
 * Draws a bottom sheet of option rows. BottomSheetHost passes visible to AppTheme and builds a
 * full-width column with nested-scroll interop, rounded top corners and the theme background. It
 * then hands the raw option list to BottomSheetContent. BottomSheetContent pads for the navigation
 * bar and stacks a handle image, the option rows and spacing, centred horizontally.
 */
package app.jalsalor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui.AppColors
import app.ui.OptionRow as IconMenuItem
import app.ui.OptionItem as IconMenuItemData
import pro.listy.R

@Composable
fun BottomSheetHost(
    visible: Boolean,
    itemOptions: ArrayList<*>,
) {
    AppTheme(visible) {
        val cornerRadius = 12.dp
        // Rounded top corners with the sheet background.
        Column(
            Modifier.nestedScroll(rememberNestedScrollInteropConnection()).fillMaxWidth().wrapContentHeight()
                .clip(RoundedCornerShape(cornerRadius, cornerRadius, 0.dp, 0.dp)).background(AppColors.background)
        ) {
            BottomSheetContent(itemOptions)
        }
    }
}

@Composable
fun BottomSheetContent(
    itemOptions: ArrayList<*>,
) {
    Column(Modifier.navigationBarsPadding(), horizontalAlignment = Alignment.CenterHorizontally) {
        val height = 16.dp
        Spacer(Modifier.height(height))
        Image(painterResource(R.drawable.bottom_sheet_handle), "")
        Spacer(Modifier.height(height))

        // Each element must be a Pair whose first is an IconMenuItemData and whose second is a ()
        // -> Unit. The list cast is unchecked, so a wrong element throws ClassCastException only
        // while looping. An empty list leaves just the handle and the three 16 dp spacers.
        for (option in itemOptions as ArrayList<Pair<*, *>>) {
            IconMenuItem(
                option.first as IconMenuItemData,
                option.second as () -> Unit,
            )
        }

        Spacer(Modifier.height(height))
    }
}
