package app.jalsalor

import designsystem.IconMenuItem
import app.iconmenu.IconMenuItemData
import pro.listy.R

fun BottomSheetHost(
    visible: Boolean,
    itemOptions: ArrayList<*>,
    composer: k1.m_2,
    changed: Int
) {
    val state = composer.r(-1364356865)
    // visible adds 4 or 2 and itemOptions adds 32 or 16, merged with the caller's bits. For
    // example, both true with changed 0 gives 36.
    val changed1 = (if (state.d(visible)) 4 else 2) or
            changed or
            (if (state.m(itemOptions)) 32 else 16)
    // With 36, 36 and 19 is 0, which differs from 18, so the body runs. With 18 (2 or 16) it is
    // skipped unless D accepts bit 0.
    if (state.D(changed1 and 1, (changed1 and 19) != 18)) {
        a7.b_2.h(
            visible,
            s1.i_2.b(
                -329608701,
                ComposeSwitchFunction2(itemOptions, 0),
                state
            ),
            state,
            (changed1 and 14) or 48
        )
    } else {
        state.x()
    }

    val endState = state.W()
    if (endState != null) {
        // The callback captures the caller's own changed, not changed1.
        endState.d = ItemOptionsContentLambda(changed, itemOptions, visible)
    }
}

fun BottomSheetContent(
    itemOptions: ArrayList<*>,
    composer: k1.m_2,
    changed: Int
) {
    val state = composer.r(1128712756)
    val changed1 = (if (state.m(itemOptions)) 4 else 2) or changed
    if (state.D(changed1 and 1, (changed1 and 3) != 2)) {
        val modifier = androidx.compose.ui.e_2.a_2.b
        val navigationBar = b0.q2_2.j(
            modifier,
            b0.q2_2.i(state),
            true
        )
        val alignCenter = x1.c_2.a_2.n
        val column = h0.t_2.a(
            h0.e_2.c,
            alignCenter,
            state,
            48
        )
        val hash = java.lang.Long.hashCode(state.T)
        val persistent = state.P()
        val content = androidx.compose.ui.c_2.c(navigationBar, state)
        val apply = w2.e_2.a_2.b_4
        state.t()
        if (state.S) {
            state.C(apply)
        } else {
            state.B()
        }
        k1.b4_2.b(column, state, w2.e_2.a_2.f_4)
        k1.b4_2.b(persistent, state, w2.e_2.a_2.e_4)
        val hashSetter = w2.e_2.a_2.i
        if (state.S || state.g() != hash) {
            y.b_2.a(hash, state, hash, hashSetter)
        }
        k1.b4_2.b(content, state, w2.e_2.a_2.c_4)

        // The same 16 spacer goes above and below the handle and after the options.
        val heightPx = 16f
        bs.b_2.e(
            androidx.compose.foundation.layout.g_2.d(modifier, heightPx),
            state
        )
        b0.j1_2.a(
            c3.b_2.a(
                R.drawable.bottom_sheet_handle,
                state,
                0
            ),
            "",
            null,
            null,
            null,
            0.0f,
            state,
            48,
            124
        )
        bs.b_2.e(
            androidx.compose.foundation.layout.g_2.d(modifier, heightPx),
            state
        )

        state.M(-1479284643)
        // Every element must be a Pair of IconMenuItemData and a no-argument function, or the cast
        // throws on that element.
        for (option in itemOptions as ArrayList<Pair<*, *>>) {
            IconMenuItem(
                option.first as IconMenuItemData,
                option.second as () -> Unit,
                state,
                0
            )
        }

        state.U(false)
        bs.b_2.e(
            androidx.compose.foundation.layout.g_2.d(modifier, heightPx),
            state
        )
        state.U(true)
    } else {
        state.x()
    }

    val endState = state.W()
    if (endState != null) {
        // This callback also captures changed, not changed1.
        endState.d = NotifyingFunction2(changed, itemOptions)
    }
}
