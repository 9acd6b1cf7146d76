/*
 * Configures a graphics layer: dp sizes become pixels and give a blur only when both are positive,
 * the shape defaults to a rectangle, and includeFontPadding sets clipping.
 */
package app.ui.helpers

import graphics.BlurEffect
import graphics.GraphicsLayerScope
import graphics.Shapes

class TextStyleApplier(
    val widthDp: Float,
    val heightDp: Float,
    val maxLines: Int,
    val fontFamily: Shapes.Shape?,
    val includeFontPadding: Boolean,
) : (GraphicsLayerScope) -> Unit {

    override operator fun invoke(scope: GraphicsLayerScope) {
        with(scope) {
            val width = toPx(widthDp)
            val height = toPx(heightDp)
            // A non-positive size passes null, clearing any earlier blur.
            setRenderEffect(
                if (width > 0 && height > 0) BlurEffect(
                    width,
                    height,
                    maxLines,
                ) else null,
            )
            setShape(fontFamily ?: Shapes.RECTANGLE)
            setClip(includeFontPadding)
        }
    }

}
