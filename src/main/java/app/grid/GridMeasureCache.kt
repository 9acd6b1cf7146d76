/*
 * Computes and caches cell sizes and positions across a vertical grid's width, returning the
 * cached e0_2 while constraints and density match the previous call. On a miss it asks the
 * helper's CellSizes for sizes from the max width and the spacing in pixels, then lets the
 * horizontal spacing arrange them left to right into positions.
 */
package app.grid

import app.layout.LayoutScope
import app.spacing.Spacings
import app.unit.ConstraintFactory
import app.unit.ReadingDirection
import app.unit.SizeConstraints
import app.util.Preconditions
import com.google.android.gms.internal.measurement.e0_2

class GridMeasureCache(private val layoutHelper: ExportOptionsLayoutHelper) : SlotsProvider {
    /**
     * cachedResult starts null, so the first call always measures regardless of this initial
     * value.
     */
    private var cachedConstraints: Long = ConstraintFactory.create(0, 0, 15)

    private var cachedDensity: Float = 0.0f

    private var cachedResult: e0_2? = null

    public override fun measure(scope: LayoutScope, constraints: Long): e0_2 {
        val measureResult = this.cachedResult
        if (measureResult != null && SizeConstraints.equal(this.cachedConstraints, constraints) && this.cachedDensity == scope.density) {
            return measureResult
        }
        this.cachedConstraints = constraints
        this.cachedDensity = scope.density
        val slotSizesSums = this.layoutHelper
        // Unbounded width (Int.MAX_VALUE) is rejected through requireFailed before any sizes are
        // computed.
        if (SizeConstraints.maxWidth(constraints) == Int.MAX_VALUE) {
            Preconditions.requireFailed("LazyVerticalGrid's width should be bound by parent.")
        }
        val maxWidth = SizeConstraints.maxWidth(constraints)
        val spacing = slotSizesSums.horizontalSpacing as Spacings.Horizontal
        val spacingPx = scope.toPixels(spacing.gap())
        val sizes = (slotSizesSums.cellSizes as CellSizes).calculate(scope, maxWidth, spacingPx).toIntArray()
        val positions = IntArray(sizes.size)
        spacing.arrange(scope, maxWidth, sizes, ReadingDirection.Ltr, positions)
        val result = e0_2(sizes, positions)
        this.cachedResult = result
        return result
    }
}
