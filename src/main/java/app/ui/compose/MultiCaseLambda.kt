/*
 * A single function object whose selector picks one of eight conversions. Each case casts the
 * argument to the type it expects, so a mismatched argument throws ClassCastException. The cases
 * build a b0.n_2 from composition values, unpack packed longs into z.p_2, assemble a t3.f_2 from a
 * list, test chars, and read the GENRE attribute of an ItemUiModel.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import pro.listy.presentationcommon.model.ItemUiModel

class MultiCaseLambda(val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (selector) {
            0 -> {
                val r = p1 as k1.a0_2
                b0.o_2.a
                val context = r.d(AndroidCompositionLocals_androidKt.b_4) as Context
                val density = r.d(x2.s1_2.h_4) as w3.c_2
                // When the b0.f2_2.a lookup yields null, no painter is built and the case returns
                // null.
                val uri = r.d(b0.f2_2.a) as b0.d2_2?
                var painter3: b0.n_2? = null
                if (uri != null) {
                    painter3 = b0.n_2(context, density, uri.a, uri.b)
                }
                return painter3
            }
            1 -> {
                val offset = p1 as d2.c_2
                val packed = offset.a
                // A packed value whose two halves are both NaN falls back to the default
                if ((0x7fffffff7fffffffL and packed) != 9205357640488583168L) {
                    // The high 32 bits become x and the low 32 bits become y; for example,
                    // 0x3F800000_40000000 gives 1.0f and 2.0f.
                    val x = Float.fromBits((packed shr 32).toInt())
                    val y = Float.fromBits((offset.a and 0xffffffffL).toInt())
                    return z.p_2(x, y)
                } else {
                    return b1.h1_2.a
                }
            }
            2 -> {
                val l = p1 as List<Any>
                t3.f_2.c
                // The list needs at least three elements, and a null in any of the first three
                // positions makes !! throw.
                val firstPart = (l[0] as t3.f_2.a_2?)!!
                val secondPart = (l[1] as t3.f_2.c_2?)!!
                (l[2] as t3.f_2.b_2?)!!
                return t3.f_2(firstPart.a, secondPart.a)
            }
            3 -> {
                p1 as Int
                k0.r0_2.a
                return -1
            }
            4 -> {
                val l = p1 as Char
                // Only 't' and 'T' give true.
                return l == 'T' || l == 't'
            }
            5 -> {
                val it = p1 as ItemUiModel
                return it.attributeValue("GENRE")
            }
            6 -> {
                val packed = (p1 as w3.j_2).a
                // Unlike case 1, the halves are kept as ints; 0x00000003_00000005 gives 3 and 5.
                return z.p_2((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
            }
            else -> {
                p1 as List<*>
                return Unit
            }
        }
    }
}
