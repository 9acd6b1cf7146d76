/*
 * Returns the same float spec, z.m_2.d(150, 0, null, 6), ignoring the focus-state and flag
 * arguments.
 */
package app.placeholder.ui

import z.i1_2
import z.q1_2

internal val DefaultPlaceholderContent: (i1_2.b_2<FocusState>, k1.m_2, Int) -> q1_2<Float> = { _, composer, _ ->
    composer.M(1528582156)
    val spec: q1_2<Float> = z.m_2.d<Float>(150, 0, null, 6)
    composer.E()
    spec
}
