/*
 * Builds one Roboto font family from regular, italic and bold font files, and eleven public
 * TextStyle values on top of it that differ mainly in size, from 34sp down to 11sp, with Headline
 * and Body also asking for Medium weight. Composable wrappers each hand one of these styles to
 * material3 Text along with a color, which is ColorSpec.Primary, ColorSpec.Secondary, or a
 * caller-chosen color in SmallText. Every wrapper forwards the modifier, maxLines and a layout
 * callback, and some also forward alignment or overflow. The wrappers share no state beyond these
 * immutable style values, so they can be called in any order.
 */
package app.iconmenu

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import pro.listy.R

/**
 * Typography for the iconmenu module.
 *
 * Two entry points:
 * - Text wrapper functions: `HeadlineText()`, `TitleText()`, `BodyText()`, etc.
 * - TextStyle values: `TitleStyle`, `LabelStyle`, etc.
 */

// Roboto font family shared by all styles
private val fontFamily = FontFamily(
    Font(R.font.roboto_regular, FontWeight.Normal, FontStyle.Normal),
    Font(R.font.roboto_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.roboto_bold, FontWeight.Bold, FontStyle.Normal)
)

/** Headline - medium weight, 34sp */
public val HeadlineStyle: TextStyle = TextStyle(
    fontFamily = fontFamily,
    fontWeight = FontWeight.Medium,
    fontSize = 34.sp,
)

/** Title - 28sp */
public val TitleStyle: TextStyle = TextStyle(
    fontFamily = fontFamily,
    fontSize = 28.sp,
)

/** Heading - 22sp */
public val HeadingStyle: TextStyle = TextStyle(
    fontFamily = fontFamily,
    fontSize = 22.sp,
)

/** Subheading - 20sp */
public val SubheadingStyle: TextStyle = TextStyle(
    fontFamily = fontFamily,
    fontSize = 20.sp,
)

/** Body - medium weight, 17sp */
public val BodyStyle: TextStyle = TextStyle(
    fontFamily = fontFamily,
    fontWeight = FontWeight.Medium,
    fontSize = 17.sp,
)

/** Subtitle - 17sp */
public val SubtitleStyle: TextStyle = TextStyle(
    fontFamily = fontFamily,
    fontSize = 17.sp,
)

/** Caption - 16sp */
public val CaptionStyle: TextStyle = TextStyle(
    fontFamily = fontFamily,
    fontSize = 16.sp,
)

/** Label - 15sp */
public val LabelStyle: TextStyle = TextStyle(
    fontFamily = fontFamily,
    fontSize = 15.sp,
)

/** Overline - 13sp */
public val OverlineStyle: TextStyle = TextStyle(
    fontFamily = fontFamily,
    fontSize = 13.sp,
)

/** Footnote - 12sp */
public val FootnoteStyle: TextStyle = TextStyle(
    fontFamily = fontFamily,
    fontSize = 12.sp,
)

/** Small - smallest text, 11sp */
public val SmallStyle: TextStyle = TextStyle(
    fontFamily = fontFamily,
    fontSize = 11.sp,
)

/**
 * Renders headline text (largest).
 */
@Composable
public fun HeadlineText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign?,
    maxLines: Int = Int.MAX_VALUE,
    textObserver: (TextLayoutResult) -> Unit = {},
) {
    // Medium weight is requested, but the family supplies only Normal and Bold files, so the
    // platform's font matching decides which file is drawn. textAlign has no default here or in
    // TitleText, so callers must pass a value, even null.
    Text(
        text = text,
        modifier = modifier,
        color = ColorSpec.Primary,
        textAlign = textAlign,
        maxLines = maxLines,
        onTextLayout = textObserver,
        style = HeadlineStyle,
    )
}

/**
 * Renders title text (larger than body).
 */
@Composable
public fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign?,
    maxLines: Int = Int.MAX_VALUE,
    textObserver: (TextLayoutResult) -> Unit = {},
) {
    // Same call shape as HeadlineText, but at 28sp and the family's default weight, since
    // TitleStyle sets no weight.
    Text(
        text = text,
        modifier = modifier,
        color = ColorSpec.Primary,
        textAlign = textAlign,
        maxLines = maxLines,
        onTextLayout = textObserver,
        style = TitleStyle,
    )
}

/**
 * Renders body text (default).
 */
@Composable
public fun BodyText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textObserver: (TextLayoutResult) -> Unit = {},
) {
    // BodyStyle and SubtitleStyle are both 17sp and differ only in that this style asks for Medium
    // weight. No textAlign is passed, so alignment comes from BodyStyle, which sets none.
    Text(
        text = text,
        modifier = modifier,
        color = ColorSpec.Primary,
        maxLines = maxLines,
        onTextLayout = textObserver,
        style = BodyStyle,
    )
}

/**
 * Renders caption text (smaller than body).
 */
@Composable
public fun CaptionText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    textObserver: (TextLayoutResult) -> Unit = {},
) {
    // The explicit color argument takes precedence over any color in the style, so CaptionStyle
    // itself stays colorless and this wrapper alone chooses Secondary.
    Text(
        text = text,
        modifier = modifier,
        color = ColorSpec.Secondary,
        textAlign = textAlign,
        maxLines = maxLines,
        onTextLayout = textObserver,
        style = CaptionStyle,
    )
}

/**
 * Renders subtitle text.
 */
@Composable
public fun SubtitleText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textObserver: (TextLayoutResult) -> Unit = {},
) {
    // This is the only wrapper that exposes overflow. With the Clip default and, for example,
    // maxLines = 1, a long subtitle is cut at the edge instead of ending in an ellipsis unless the
    // caller passes Ellipsis.
    Text(
        text = text,
        modifier = modifier,
        color = ColorSpec.Primary,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = textObserver,
        style = SubtitleStyle,
    )
}

/**
 * Renders label/form field text.
 */
@Composable
public fun LabelText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textObserver: (TextLayoutResult) -> Unit = {},
) {
    // Shares LabelStyle with ButtonText. The two differ only in color (Primary here) and in
    // ButtonText accepting textAlign.
    Text(
        text = text,
        modifier = modifier,
        color = ColorSpec.Primary,
        maxLines = maxLines,
        onTextLayout = textObserver,
        style = LabelStyle,
    )
}

/**
 * Renders overline text.
 */
@Composable
public fun OverlineText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textObserver: (TextLayoutResult) -> Unit = {},
) {
    // Secondary color at 13sp, the smallest size that has a wrapper with a fixed color.
    Text(
        text = text,
        modifier = modifier,
        color = ColorSpec.Secondary,
        maxLines = maxLines,
        onTextLayout = textObserver,
        style = OverlineStyle,
    )
}

/**
 * Renders secondary-colored text in the label style.
 */
@Composable
public fun ButtonText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    textObserver: (TextLayoutResult) -> Unit = {},
) {
    // Visually this is LabelText in the Secondary color, so a change to LabelStyle's size changes
    // both buttons and labels.
    Text(
        text = text,
        modifier = modifier,
        color = ColorSpec.Secondary,
        textAlign = textAlign,
        maxLines = maxLines,
        onTextLayout = textObserver,
        style = LabelStyle,
    )
}

/**
 * Renders the smallest text in the given color.
 */
@Composable
public fun SmallText(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textObserver: (TextLayoutResult) -> Unit = {},
) {
    // color is a required parameter with no default, so every caller decides the color of this
    // 11sp text, unlike the other wrappers, which fix Primary or Secondary.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        maxLines = maxLines,
        onTextLayout = textObserver,
        style = SmallStyle,
    )
}
