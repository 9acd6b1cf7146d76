/*
 * Defines the app's colour palette and small Compose building blocks: text styles at fixed sizes
 * and colours, a button, a clickable menu row with an icon and a title, and a single-field text
 * input whose Done key calls back. Each composable takes its content and callbacks as parameters
 * and holds no state of its own.
 */
package app.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The app's colours. */
object AppColors {
    /**
     * Also the primary colour of both AppTheme palettes.
     */
    val accent = Color(0xFF3D5AFE)
    val primaryText = Color(0xFF1B1B1F)
    val secondaryText = Color(0xFF6B6B73)
    val cardBackground = Color(0xFFF2F2F7)
    val secondaryBackground = Color(0xFFE5E5EA)
    val divider = Color(0xFFD1D1D6)
    val background = Color(0xFFFFFFFF)
    /**
     * Icons share the accent colour, so changing accent changes both.
     */
    val iconTint = accent
}

/**
 * Unlike BodyText and CaptionText, the modifier is required here; a null textAlign leaves Text's
 * default alignment.
 */
@Composable
fun TitleText(text: String, modifier: Modifier, textAlign: TextAlign? = null) {
    Text(text, modifier, color = AppColors.primaryText, fontSize = 17.sp, fontWeight = FontWeight.Medium, textAlign = textAlign)
}

/**
 * By default every line is shown and nothing is truncated; pass maxLines with
 * TextOverflow.Ellipsis to cut the text short.
 */
@Composable
fun BodyText(text: String, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) {
    Text(text, modifier, color = AppColors.secondaryText, fontSize = 14.sp, maxLines = maxLines, overflow = overflow)
}

@Composable
fun CaptionText(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier, color = AppColors.secondaryText, fontSize = 12.sp)
}

/**
 * Matches LabelText's 13sp size but sets no colour, and LabelText does not use it.
 */
val LabelTextStyle = TextStyle(fontSize = 13.sp)

/**
 * Takes no modifier, so callers cannot size or pad it.
 */
@Composable
fun LabelText(text: String, textAlign: TextAlign?) {
    Text(text, color = AppColors.secondaryText, fontSize = 13.sp, textAlign = textAlign)
}

@Composable
fun SubtitleText(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier, color = AppColors.primaryText, fontSize = 15.sp, fontWeight = FontWeight.Medium)
}

/**
 * Shows the text with Button's default styling and runs onClick on a tap.
 */
@Composable
fun PrimaryButton(text: String, modifier: Modifier, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = modifier) { Text(text) }
}

/**
 * Uppercases the text without regard to locale, then shows it in the secondary colour.
 */
@Composable
fun SectionHeaderText(text: String, modifier: Modifier) {
    Text(text.uppercase(), modifier, color = AppColors.secondaryText, fontSize = 13.sp, fontWeight = FontWeight.Medium)
}

/** One row of a menu: its icon and its title. */
data class OptionItem(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int)

/**
 * The whole row is the click target; because padding comes after clickable, the padded area also
 * responds to taps.
 */
@Composable
fun OptionRow(item: OptionItem, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative icon: its null contentDescription leaves the title as the only spoken label.
        Icon(painterResource(item.iconRes), contentDescription = null, modifier = Modifier.size(24.dp), tint = AppColors.primaryText)
        Text(stringResource(item.titleRes), Modifier.padding(start = 16.dp), color = AppColors.primaryText, fontSize = 16.sp)
    }
}

/** A one-field text input whose keyboard action is Done. */
@Composable
fun ListNameField(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    isError: Boolean,
    onDone: () -> Unit,
    maxLines: Int,
) {
    // The Done key calls onDone, and isError only changes the field's styling.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = { Text(placeholder) },
        isError = isError,
        maxLines = maxLines,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
    )
}
