/*
 * Runs one action per tag against the target. Tag 0 shows or hides the inspiration banner, tag 1
 * checks an index against itemProvider.d() and then calls uu.e_2.c, tags 2 and 3 pass values on to
 * calls on y_2.a_2 and g0_2, tag 4 returns the result of u6.d_2, and other tags append to a list.
 * Tags 1 and 4 and the last tag return their own results, and all other tags return Unit.
 */
package app.lambdas

import android.view.View
import androidx.compose.ui.layout.y_2
import com.google.android.gms.internal.measurement.j6_2
import e2.g0_2
import app.state.w3_2
import l0.b0_2
import l0.z0_2
import l0.`z0_2$a`
import pro.listy.presentation.listcreation.firststep.CreateListFirstStepFragment

class TaggedLambda(val target: Any, val tag: Int) :
    Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (tag) {
            0 -> {
                val visible = p1 as Boolean
                val fragment = target as CreateListFirstStepFragment
                fragment.binding!!.inspirationBannerWrapper.visibility =
                    if (visible) View.VISIBLE else View.GONE
            }

            1 -> {
                val index = p1 as Int
                val state = target as z0_2
                val itemProvider = state.w.invoke() as b0_2
                // The valid range is 0 up to d() exclusive. For example, with d() = 5, both index
                // 5 and index -1 take this path, and the message includes the index and the count.
                if (index < 0 || index >= itemProvider.d()) {
                    g0.d_2.a(
                        j6_2.e(index, "Can't scroll to index ", ", it is out of bounds [0, ")
                            .append(itemProvider.d()).append(')').toString(),
                    )
                }
                uu.e_2.c(state.coroutineScope, null, null, `z0_2$a`(state, index, null), 3)
                return true
            }

            2 -> {
                y_2.a_2.o(
                    p1 as y_2.a_2,
                    target as y_2,
                    0,
                    0,
                )
            }

            3 -> {
                val graphicsLayer = p1 as g0_2
                // Casting to Number lets an Int or a Float value reach c through toFloat().
                val autoStartProgress = (target as w3_2).value as Number
                graphicsLayer.c(autoStartProgress.toFloat())
            }

            4 -> {
                return u6.d_2(target as androidx.navigation.fragment.a_2, p1 as s6.u_2)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val accumulator = p1 as MutableList<Any?>
                val self = target as z0.e_2
                // When d() is null the list is left unchanged and false is returned. Otherwise the
                // a field of the item is appended and true is returned.
                if (self.A.d() != null) {
                    val item = self.A.d()!!
                    accumulator.add(item.a)
                    return true
                } else {
                    return false
                }
            }
        }
        return Unit
    }
}
