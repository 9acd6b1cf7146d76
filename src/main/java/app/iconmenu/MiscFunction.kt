/*
 * Acts as one Function1 whose branch is fixed by the kind given at construction. Each call casts
 * its argument to the type that branch needs and returns either a computed value or Unit. Any kind
 * outside 0 to 4, including negatives, runs the last branch.
 */
package app.iconmenu

import android.view.View
import androidx.lifecycle.z0_2
import h0.j1_2
import h3.a1_2
import pro.listy.presentationcommon.model.ItemUiModel

// One lambda body per kind; the value passed in is cast to the type that body expects.
class MiscFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // Only the cast runs, so an argument of another type throws ClassCastException,
                // and the result is always Unit.
                value as a1_2
                Unit
            }
            1 -> h10.e_2(pro.listy.R.string.image_ratio_vertical, value as View, z0_2(j1_2(2)))
            2 -> {
                val builder = value as ov.f_2
                builder.c = true
                builder.a = false
                Unit
            }
            3 -> (value as ItemUiModel).getTextOrNull("STYLE")
            4 -> {
                val entry = value as Map.Entry<*, *>
                // Passes the key, the ": " separator and the value to b4.b_2.c. A key or value
                // that is not a String throws at its cast.
                b4.b_2.c(entry.key as String, ": ", entry.value as String)
            }
            else -> {
                (value as Function0<*>).invoke()
                Unit
            }
        }
    }
}
