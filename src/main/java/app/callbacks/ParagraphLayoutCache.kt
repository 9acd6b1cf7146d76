/*
 * Caches the measured layout of one annotated text so repeated measure passes reuse work.
 * resolveIntrinsics builds font-resolved intrinsics on demand, and layoutText turns them into a
 * MultiParagraph. layoutWithConstraints and computeHeight reuse earlier results while their inputs
 * still match. setDensity must set a non-null density before any layout, because every layout path
 * reads density!!; a later density change clears the cached intrinsics, result and height.
 */
package app.callbacks

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.constrain
import app.dragshadow.FontResolution
import app.pixels.PixelRounding
import kotlin.math.min

class ParagraphLayoutCache(
    var text: AnnotatedString,
    var textStyle: TextStyle,
    var fontFamilyResolver: FontFamily.Resolver,
    var overflow: TextOverflow,
    var softWrap: Boolean,
    var maxLines: Int,
    var minLines: Int,
    var placeholders: List<AnnotatedString.Range<Placeholder>>?,
) {
    /**
     * Used only when minLines is above 1; each obtain call receives the previous cache, and its
     * return value replaces it.
     */
    var cachedIntrinsics: TextLayoutCache? = null

    var density: Density? = null

    var multiParagraphIntrinsics: MultiParagraphIntrinsics? = null

    var layoutDirection: LayoutDirection? = null

    var textLayoutResult: TextLayoutResult? = null

    // Two bits per event: 3 for a layout request, 1 for a density reset.
    var history: Long = 0L

    var lastDensity: Long = InlineDensity.UNSPECIFIED
    /**
     * A value of -1 means no height is cached; setDensity resets both fields to it.
     */
    var lastMaxWidth = -1
    var lastHeight = -1

    fun computeHeight(
        maxWidth: Int,
        layoutDirection: LayoutDirection,
    ): Int {
        // The cache is keyed on width alone: once 320 is cached, a second call with width 320
        // returns lastHeight without a layout.
        if (maxWidth == lastMaxWidth && lastMaxWidth != -1) {
            return lastHeight
        }
        var constraints = Constraints(0, maxWidth, 0, Int.MAX_VALUE)
        if (minLines > 1) {
            val cachedIntrinsics = cachedIntrinsics
            val textStyle = textStyle
            val density = density!!
            val cache = TextLayoutCache.Cache.obtain(
                cachedIntrinsics,
                layoutDirection,
                textStyle,
                density,
                fontFamilyResolver,
            )
            this.cachedIntrinsics = cache
            constraints = cache.lineConstraints(minLines, constraints)
        }
        val nonNegative = PixelRounding.ceilToPx(layoutText(constraints, layoutDirection).height)
        val minHeight = constraints.minHeight
        // The converted text height is raised to the constraints' minimum, so a height of 37 with
        // a minimum of 48 gives 48.
        val height = if (nonNegative < minHeight) {
            minHeight
        } else {
            nonNegative
        }
        lastMaxWidth = maxWidth
        lastHeight = height
        return height
    }

    fun layoutText(
        constraints: Constraints,
        layoutDirection: LayoutDirection,
    ): MultiParagraph {
        val intrinsics = resolveIntrinsics(layoutDirection)
        val resolvedLineHeight = LineHeights.resolveLineHeight(
            constraints,
            softWrap,
            overflow,
            intrinsics.maxIntrinsicWidth,
        )
        // The line limit drops to 1 for non-wrapping text with any ellipsis overflow, or when
        // maxLines is below 1; otherwise maxLines is used.
        val tooSmall = if (!softWrap &&
            (overflow == TextOverflow.Ellipsis ||
                overflow == TextOverflow.StartEllipsis ||
                overflow == TextOverflow.MiddleEllipsis) ||
            maxLines < 1
        ) {
            1
        } else {
            maxLines
        }
        return MultiParagraph(
            intrinsics,
            resolvedLineHeight,
            tooSmall,
            overflow,
        )
    }

    fun layoutWithConstraints(maxWidth: Constraints, layoutDirection: LayoutDirection): Boolean {
        var constraints = maxWidth
        // Each call records a layout event as the bit pair 11 at the low end of history, shifting
        // older events up by two bits.
        history = history shl 2 or 3L
        if (minLines > 1) {
            val cachedIntrinsics = cachedIntrinsics
            val textStyle = textStyle
            val density = density!!
            val cache = TextLayoutCache.Cache.obtain(
                cachedIntrinsics,
                layoutDirection,
                textStyle,
                density,
                fontFamilyResolver,
            )
            this.cachedIntrinsics = cache
            constraints = cache.lineConstraints(minLines, constraints)
        }
        val previousResult = textLayoutResult
        if (previousResult != null) {
            val cachedPara = previousResult.multiParagraph
            // The old paragraph is reusable when its fonts are current and the direction matches.
            // The constraints must be equal, or differ only in height, with the new maximum height
            // still at least the paragraph's height and no lines cut off by maxLines.
            if (!cachedPara.intrinsics.hasStaleResolvedFonts &&
                layoutDirection == previousResult.layoutInput.layoutDirection &&
                (constraints == previousResult.layoutInput.constraints ||
                    (constraints.maxWidth == previousResult.layoutInput.constraints.maxWidth &&
                        constraints.minWidth == previousResult.layoutInput.constraints.minWidth &&
                        constraints.maxHeight >= cachedPara.height &&
                        !cachedPara.didExceedMaxLines))
            ) {
                val currentResult = textLayoutResult!!
                // Equal constraints return false to report no change. Otherwise the same paragraph
                // is wrapped in a result for the new constraints and true is returned, so a
                // paragraph 120 tall laid out under max height 500 is reused under max height 200.
                return if (constraints == currentResult.layoutInput.constraints) {
                    false
                } else {
                    textLayoutResult = createTextLayoutResult(
                        layoutDirection,
                        constraints,
                        textLayoutResult!!.multiParagraph,
                    )
                    true
                }
            }
        }
        textLayoutResult = createTextLayoutResult(layoutDirection, constraints, layoutText(constraints, layoutDirection))
        return true
    }

    fun setDensity(density: Density?) {
        val oldDensity = this.density
        // Density and font scale are packed into one Long, so a change is found by comparing two
        // values.
        val packedDensity = if (density != null) {
            InlineDensity.pack(density.density, density.fontScale)
        } else {
            InlineDensity.UNSPECIFIED
        }
        when {
            // The first density is stored without clearing anything, because no layout can run
            // before a density is set; later an equal packed value does nothing.
            oldDensity == null -> {
                this.density = density
                lastDensity = packedDensity
            }
            // Clearing to null or changing density records the bit pair 01 in history and drops
            // the intrinsics, the layout result and the cached height, so the next measure starts
            // over.
            density == null || lastDensity != packedDensity -> {
                this.density = density
                lastDensity = packedDensity
                history = history shl 2 or 1L
                multiParagraphIntrinsics = null
                textLayoutResult = null
                lastHeight = -1
                lastMaxWidth = -1
            }
        }
    }

    fun resolveIntrinsics(layoutDirection: LayoutDirection): MultiParagraphIntrinsics {
        val previousIntrinsics = multiParagraphIntrinsics
        // Intrinsics are rebuilt when missing, when the direction differs from the one they were
        // built for, or when their resolved fonts are stale; the new direction is stored for the
        // next comparison.
        if (previousIntrinsics == null ||
            layoutDirection != this.layoutDirection ||
            previousIntrinsics.hasStaleResolvedFonts
        ) {
            this.layoutDirection = layoutDirection
            val newIntrinsics = MultiParagraphIntrinsics(
                text,
                FontResolution.resolve(textStyle, layoutDirection),
                placeholders ?: emptyList(),
                density!!,
                fontFamilyResolver,
            )
            multiParagraphIntrinsics = newIntrinsics
            return newIntrinsics
        }
        return previousIntrinsics
    }

    fun createTextLayoutResult(
        layoutDirection: LayoutDirection,
        constraints: Constraints,
        paragraph: MultiParagraph,
    ): TextLayoutResult {
        // The width is the smaller of the maximum intrinsic width and the paragraph width, so
        // min(180, 300) gives 180 before conversion; constrain then clamps the size into the
        // constraints, so a maxWidth of 150 gives 150.
        val contentWidth = min(paragraph.intrinsics.maxIntrinsicWidth, paragraph.width)
        val layoutInput = TextLayoutInput(
            text = text,
            style = textStyle,
            placeholders = placeholders ?: emptyList(),
            maxLines = maxLines,
            softWrap = softWrap,
            overflow = overflow,
            density = density!!,
            layoutDirection = layoutDirection,
            fontFamilyResolver = fontFamilyResolver,
            constraints = constraints,
        )
        val contentWidthInt = PixelRounding.ceilToPx(contentWidth)
        val contentHeight = PixelRounding.ceilToPx(paragraph.height)
        val packedSize = IntSize(contentWidthInt, contentHeight)
        return TextLayoutResult(
            layoutInput,
            paragraph,
            constraints.constrain(packedSize),
        )
    }

    /**
     * Shows only whether a result exists, plus the density as InlineDensity.describe renders it,
     * the raw history value and the constraints.
     */
    override fun toString(): String {
        return "MultiParagraphLayoutCache(" +
            "textLayoutResult=${if (textLayoutResult != null) "<TextLayoutResult>" else "null"}" +
            ", lastDensity=${InlineDensity.describe(lastDensity)}" +
            ", history=$history" +
            ", constraints=${textLayoutResult?.layoutInput?.let { it.constraints } ?: "null"}" +
            ')'
    }
}
