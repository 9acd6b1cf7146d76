package app.iconmenu

import android.view.View
import androidx.lifecycle.z0_2
import h0.j1_2
import app.state.t1_2
import pro.listy.presentationcommon.model.ItemUiModel
import zo.e_2

// One lambda body per kind; the value passed in is cast to the type that body expects.
class ComponentFactory(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                value as u9.d_2.b_2
                Unit
            }
            1 -> {
                val view = value as View
                h10.e_2(pro.listy.R.string.image_ratio_horizontal, view, z0_2(j1_2(2)))
            }
            2 -> p3.b_2(value as String)
            3 -> {
                value as t1_2.a_2
                Unit
            }
            // Any other Char gives false. A non-Char value throws ClassCastException.
            4 -> (value as Char) == '-'
            5 -> (value as ItemUiModel).getTextOrNull("AUTHOR")
            6 -> {
                // The packed long holds the first float in the high 32 bits and the second in the low 32 bits.
                val offset = value as d2.c_2
                // The raw bits are reinterpreted, not converted. For example, 0x3F800000_40000000
                // gives 1.0f here and 2.0f below.
                val first = Float.fromBits((offset.a shr 32).toInt())
                // The mask keeps only the low 32 bits, so the sign of the high half cannot leak
                // in.
                val second = Float.fromBits((offset.a and 0xffffffffL).toInt())
                z.p_2(first, second)
            }
            else -> {
                val builder = value as ap.c_2
                builder.a(zo.d_2.a, e_2.a(3, null))
                builder.a(zo.b_2.a, e_2.b(2, null))
                Unit
            }
        }
    }
}
