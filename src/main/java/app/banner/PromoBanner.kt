/*
 * Draws a promotional banner in Compose: text on the left, foreground art on the right, over a
 * cropped background image. BannerStyle supplies only the colour of the action label.
 */
package app.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AppColors
import app.ui.BodyText
import app.ui.SubtitleText

enum class BannerStyle(val actionColor: Color) {
    POSITIVE(AppColors.accent),
}

/** A tappable banner over its background art: title, description and action, its art at the end. */
@Composable
fun PromoBanner(
    titleRes: Int,
    descriptionRes: Int,
    actionRes: Int,
    foregroundRes: Int,
    backgroundRes: Int,
    style: BannerStyle,
    dismissible: Boolean,
    onClick: () -> Unit,
    darkTheme: Boolean,
) {
    // The whole box is the click target, so a tap anywhere on the banner, art included, runs
    // onClick.
    Box(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        // matchParentSize takes the size the Row gives the box, not the image's own size, so the
        // background never makes the banner taller; Crop fills that area and trims any overflow.
        Image(painterResource(backgroundRes), contentDescription = null, modifier = Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text the width left over after the foreground image takes its
            // natural size, so long text wraps instead of pushing the image out.
            Column(Modifier.weight(1f)) {
                SubtitleText(stringResource(titleRes))
                BodyText(stringResource(descriptionRes))
                Text(stringResource(actionRes), color = style.actionColor)
            }
            Image(painterResource(foregroundRes), contentDescription = null)
        }
    }
}
