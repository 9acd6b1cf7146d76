/*
 * Draws a drag shadow by running a Compose draw block on the platform canvas, and reports the
 * shadow's pixel size with the touch point at its center. onDrawShadow points a fresh
 * DrawScopeImpl at the given canvas, the stored density, left-to-right layout and the shadow size.
 * It runs the block between save and restore on the draw context, then puts the scope's previous
 * parameters back.
 */
package app.dragshadow;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import app.functions.Function1;

import app.graphics.CanvasDrawContext;
import app.graphics.DrawContext;
import app.graphics.EmptyCanvas;

import app.graphics.drawscope.DrawScope;
import app.graphics.drawscope.DrawScopeImpl;

import app.lang.Unit;

import app.unit.Density;
import app.unit.DensityScope;
import app.unit.LayoutDirection;

/**
 * A [View.DragShadowBuilder] that renders Compose content into the drag shadow.
 */
public final class ItemDragShadowBuilder extends View.DragShadowBuilder {
    public final Density density;
    /**
     * Packs the width in the high 32 bits and the height in the low 32 bits, each stored as float
     * bits; both drawing and the metrics read it.
     */
    public final long shadowSize;
    /**
     * Receives the configured DrawScope on each onDrawShadow call and draws the shadow content
     * through it.
     */
    public final Function1<DrawScope, Unit> drawBlock;

    public ItemDragShadowBuilder(Density density,
                                 long shadowSize,
                                 Function1 drawBlock) {
        this.density = density;
        this.shadowSize = shadowSize;
        this.drawBlock = drawBlock;
    }

    @Override
    public final void onDrawShadow(Canvas canvas) {
        final DrawScopeImpl drawScope = new DrawScopeImpl();
        final LayoutDirection layoutDirection = LayoutDirection.Ltr;
        final Canvas emptyCanvas = EmptyCanvas.canvas;
        final CanvasDrawContext drawContext = new CanvasDrawContext();
        drawContext.canvas = canvas;
        final DrawScopeImpl.DrawParams drawParams = drawScope.drawParams;
        DensityScope previousDensity = drawParams.density;
        LayoutDirection previousLayoutDirection = drawParams.layoutDirection;
        DrawContext previousContext = drawParams.drawContext;
        long previousSize = drawParams.size;

        drawParams.density = density;
        drawParams.layoutDirection = layoutDirection;
        drawParams.drawContext = drawContext;
        drawParams.size = shadowSize;

        drawContext.save();
        drawBlock.invoke(drawScope);
        drawContext.restore();

        drawParams.density = previousDensity;
        drawParams.layoutDirection = previousLayoutDirection;
        drawParams.drawContext = previousContext;
        drawParams.size = previousSize;
    }

    @Override
    public final void onProvideShadowMetrics(Point outShadowSize, Point outTouchPoint) {
        float width = Float.intBitsToFloat((int) (shadowSize >> 32));
        float height = Float.intBitsToFloat((int) (shadowSize & 0xFFFFFFFFL));

        // Each dimension is divided by the density before roundToPx, so the value passed is in
        // density-independent units: a width of 300 at density 2 hands 150 to roundToPx.
        int pxWidth = density.roundToPx(width / density.getDensity());
        int pxHeight = density.roundToPx(height / density.getDensity());

        outShadowSize.set(pxWidth, pxHeight);
        // The touch point uses integer division, so a 101x51 shadow is held at (50, 25).
        outTouchPoint.set(pxWidth / 2, pxHeight / 2);
    }
}
