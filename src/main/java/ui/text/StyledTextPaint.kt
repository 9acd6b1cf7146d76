/*
 * Extends TextPaint with cached copies of the last applied attributes, so each setter compares the
 * new value with the cached one and changes the paint only on a difference. A solid color and a
 * shader brush exclude each other: applying a color clears the brush, size cache, shader state and
 * shader, and applying a shader brush clears the cached color. The wrapper from getNativePaint is
 * built once and shared by the blend-mode, brush and draw-style setters.
 */
package ui.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import d2.f_2
import e2.c1_2
import e2.i_2
import e2.p0_2
import e2.t_2
import e2.x0_2
import e2.x_2
import e2.y0_2
import g2.e_2
import g2.g_2
import g2.h_2
import app.state.l0_2

class StyledTextPaint(flag: Int) : TextPaint(flag) {
    @JvmField
    var nativePaint: i_2? = null

    @JvmField
    var textDecoration: t3.i_2? = null

    @JvmField
    var currentBlendMode: Int = 0

    @JvmField
    var shadow: y0_2? = null

    @JvmField
    var colorValue: x_2? = null

    @JvmField
    var brush: t_2? = null

    @JvmField
    var shaderState: l0_2? = null

    @JvmField
    var sizeCache: f_2? = null

    @JvmField
    var drawStyle: e_2? = null

    /**
     * Native [Paint] object.
     */
    fun getNativePaint(): p0_2 {
        // Built on first use and cached, so every setter acts on the same wrapper.
        return nativePaint ?: i_2(this).also { nativePaint = it }
    }

    fun setBlendMode(blendMode: Int) {
        // The field starts at 0, so a first request for mode 0 is never forwarded to the wrapper.
        if (blendMode == currentBlendMode) {
            return
        }
        (getNativePaint() as i_2).j(blendMode)
        currentBlendMode = blendMode
    }

    fun setBrush(brush: t_2?, size: Long, alpha: Float) {
        // A null brush resets all shader-related state and removes the shader.
        if (brush == null) {
            this.shaderState = null
            this.brush = null
            this.sizeCache = null
            shader = null
        } else if (brush is c1_2) {
            // A c1_2 brush goes through colorValue with its color combined with alpha, which also
            // drops any shader.
            colorValue(bs.b_2.D(alpha, brush.a))
        } else if (brush is x0_2) {
            // The shader is rebuilt only when the brush object or the cached size differs. A size
            // equal to the constant below keeps the earlier shader state.
            if (this.brush != brush || sizeCache?.let { f_2.a(it.a, size) } != true) {
                if (size != 9205357640488583168L) {
                    this.brush = brush
                    sizeCache = f_2(size)
                    shaderState = c5.b_2.o { brush.c(size) }
                }
            }
            (getNativePaint() as i_2).e(shaderState?.value as Shader?)
            // Clearing the cached color makes the next colorValue call apply its color even if it
            // equals the earlier one.
            colorValue = null
            b2.a_2.n(this, alpha)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    fun colorValue(newColorValue: Long) {
        // A value equal to the cached one is skipped, and the value 16 leaves all state unchanged.
        if (this.colorValue == null || !x_2.c(this.colorValue!!.a, newColorValue)) {
            // retrieve and set color
            if (newColorValue != 16L) {
                this.colorValue = x_2(newColorValue)
                color = a7.b_2.B(newColorValue)
                // There is no shader if we draw with color.
                shaderState = null
                brush = null
                sizeCache = null
                shader = null
            }
        }
    }

    fun setDrawStyle(newStyle: e_2?) {
        // Null input and a repeat of the current style are ignored.
        if (newStyle == null || this.drawStyle == newStyle) {
            return
        }
        this.drawStyle = newStyle

        if (newStyle == g_2.a) {
            style = Paint.Style.FILL
        } else if (newStyle is h_2) {
            (getNativePaint() as i_2).q(1)
            (getNativePaint() as i_2).p(newStyle.a)
            (getNativePaint() as i_2).o(newStyle.b)
            (getNativePaint() as i_2).n(newStyle.d)
            (getNativePaint() as i_2).m(newStyle.c)
            // wipe path effect
            (getNativePaint() as i_2).a.pathEffect = null
        } else {
            // Any other style type throws, after drawStyle has already been stored above.
            throw NoWhenBranchMatchedException()
        }
    }

    fun setShadow(newShadow: y0_2?) {
        // Null is ignored and an equal shadow is skipped.
        if (newShadow != null && this.shadow != newShadow) {
            this.shadow = newShadow
            if (newShadow == y0_2.d) {
                clearShadowLayer()
            } else {
                // Paint.setShadowLayer removes the shadow when the radius is 0, so 0 becomes
                // Float.MIN_VALUE. The offset x comes from the high 32 bits of b and y from the
                // low 32 bits.
                setShadowLayer(
                    if (newShadow.c == 0f) Float.MIN_VALUE else newShadow.c,
                    Float.fromBits((newShadow.b shr 32).toInt()),
                    Float.fromBits((newShadow.b and 0xffffffffL).toInt()),
                    a7.b_2.B(newShadow.a)
                )
            }
        }
    }

    fun setTextDecoration(newTextDecoration: t3.i_2?) {
        if (newTextDecoration != null && this.textDecoration != newTextDecoration) {
            this.textDecoration = newTextDecoration
            // bit 1 marks underline, bit 2 marks strike-through
            isUnderlineText = (newTextDecoration.a or 1) == newTextDecoration.a
            // With a = 3 both checks hold, so underline and strike-through are both on. With a = 1
            // only underline is on.
            isStrikeThruText = (newTextDecoration.a or 2) == newTextDecoration.a
        }
    }
}
