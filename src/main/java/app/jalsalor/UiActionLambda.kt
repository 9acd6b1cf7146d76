/*
 * Runs one of six single-argument actions picked by kind. These include calling an item options
 * listener's primary action, choosing a value by whether the device reports the leanback feature,
 * building values from numbers or a two-element list, and returning an item's id.
 */
package app.jalsalor

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import pro.listy.presentation.itemoptions.ItemOptionsFragment
import pro.listy.presentationcommon.model.ItemUiModel

class UiActionLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val listener = p1 as ItemOptionsFragment.Listener
            listener.onPrimaryAction()
            Unit
        }

        1 -> run {
            val localContext = (p1 as k1.a0_2).d(AndroidCompositionLocals_androidKt.b_4)
            val context = localContext as Context
            // Leanback (TV) devices get a different value.
            if (!context.packageManager.hasSystemFeature("android.software.leanback")) {
                d0.d_2.a_2.c
            } else {
                d0.e_2.b
            }
        }

        2 -> run {
            val int = p1 as Int
            t3.i_2(int)
        }

        3 -> run {
            val list = p1 as List<Any>
            // The list must hold at least two elements. A null first element throws
            // NullPointerException, and the second is only checked for null before being dropped.
            val booleanValue = (list[0] as Boolean?)!!
            (list[1] as h3.h_2?)!!
            h3.u_2(booleanValue)
        }

        4 -> {
            p1 as lv.a_2
            Unit
        }

        else -> {
            val itemUi = p1 as ItemUiModel
            itemUi.id
        }
    }
}
