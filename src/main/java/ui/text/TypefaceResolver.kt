/*
 * Works as a four-argument function that turns a font family, weight, style and synthesis request
 * into a Typeface by asking the loader's resolver.
 */
package ui.text

import android.graphics.Typeface
import l3.d0_2
import l3.e0_2
import l3.h0_2
import l3.u_2
import l3.x0_2
import mh.c_2

class TypefaceResolver(val fontLoader: FontLoader) :
    (u_2, h0_2, d0_2, e0_2) -> Typeface {
    /**
     * Resolves the given request for a font to the result
     */
    override fun invoke(
        fontFamily: u_2,
        fontWeight: h0_2,
        fontStyle: d0_2,
        fontSynthesis: e0_2
    ): Typeface {
        val result = fontLoader.fontResolver.a(fontFamily, fontWeight, fontStyle.a, fontSynthesis.a)
        // A result of type x0_2.b_2 already carries its Typeface.
        if (result is x0_2.b_2) {
            return result.w as Typeface
        }
        // Any other result is wrapped with the current tracker, and the wrapper replaces the
        // tracker before its Typeface is returned.
        return c_2(
            result,
            fontLoader.typefaceTracker
        )
            .also { fontLoader.typefaceTracker = it }
            .w as Typeface
    }
}
