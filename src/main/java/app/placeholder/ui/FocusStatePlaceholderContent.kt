/*
 * Chooses a float spec: z.m_2.d(67, 0, c0_2.d, 2) when initialState.a(Focused, UnfocusedEmpty)
 * holds, q1_2(83, 67, c0_2.d) when a(UnfocusedEmpty, Focused) or a(UnfocusedNotEmpty,
 * UnfocusedEmpty) holds, otherwise z.m_2.c(7, null).
 */
package app.placeholder.ui

import z.c0_2
import z.i1_2
import z.q1_2

internal val FocusStatePlaceholderContent: (initialState: i1_2.b_2<FocusState>, composer: k1.m_2, changed: Int) -> Any = { initialState, composer, _ ->
    composer.M(-1154662212)
    val focused = FocusState.Focused
    val unfocusedEmpty = FocusState.UnfocusedEmpty

    val spec: Any = if (initialState.a(focused, unfocusedEmpty)) {
        z.m_2.d<Float>(67, 0, c0_2.d, 2)
    } else if (!initialState.a(unfocusedEmpty, focused) && !initialState.a(FocusState.UnfocusedNotEmpty, unfocusedEmpty)) {
        z.m_2.c(7, null)
    } else {
        q1_2<Float>(83, 67, c0_2.d)
    }
    composer.E()
    spec
}
