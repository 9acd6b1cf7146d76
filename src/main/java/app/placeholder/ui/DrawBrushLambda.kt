/*
 * Draw callback that reads the provider's color on each invocation, then passes it with the brush
 * to o0_2.b.
 */
package app.placeholder.ui

import e2.n0_2
import e2.o0_2
import app.provider.m4_2
import g2.d_2

class DrawBrushLambda(val brush: n0_2, val colorProvider: m4_2.a) :
    Function1<d_2, Unit> {
    override fun invoke(drawScope: d_2) {
        val color = colorProvider.a()
        o0_2.b(drawScope, brush, color)
    }
}
