/*
 * View helpers that resolve resources without a theme, convert dp to pixels, read the first
 * toolbar item and render a view into a bitmap.
 */
package app.ui2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar

fun View.getColor2(@ColorRes resId: Int): Int =
    resources.getColor(resId, null)

fun View.getDimensionPixelSize2(@DimenRes resId: Int): Int =
    resources.getDimensionPixelSize(resId)

fun getFirstMenuItem(toolbar: Toolbar): MenuItem {
    // Throws if the menu is empty.
    return toolbar.menu.getItem(0)
}

fun View.toBitmap(): Bitmap {
    // Width and height must be positive, so call this only after layout, because createBitmap
    // throws on zero.
    val returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    val canvas = Canvas(returnedBitmap)
    val bgDrawable = background
    // Without a background, areas the view leaves unpainted come out white instead of transparent.
    if (bgDrawable == null) canvas.drawColor(Color.WHITE) else bgDrawable.draw(canvas)
    draw(canvas)

    return returnedBitmap
}

fun View.getViewString(@StringRes resId: Int): String =
    context.getString(resId)

fun View.dpToPx(dp: Float): Int {
    // The result is truncated: 10 dp at density 2.625 gives 26.25, returned as 26.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    ).toInt()
}
