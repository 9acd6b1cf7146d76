/*
 * Selects a branch by the kind given at construction. Kinds 0, 3 and 4 only check the argument's
 * type and return Unit. Kinds 1 and 2 build a value from the first two elements of a list. Kind 5
 * reports whether the argument is null, and any other kind runs the last branch.
 */
package app.iconmenu

import h3.a1_2
import h3.q0_2
import z.p1_2
import z.x0_2

// One lambda body per kind; the value passed in is cast to the type that body expects.
class SwitchedMapper(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                value as a1_2
                Unit
            }
            1 -> {
                // Restores both values through the saver before building the result.
                val list = value as List<Any?>
                val saver = q0_2.r
                val firstItem = list[0]
                // Each entry must be non-null: a null entry skips the saver and then fails the !!,
                // throwing NullPointerException.
                val firstLine = (if (firstItem != null) saver.b.invoke(firstItem) as w3.o_2 else null)!!
                val restItem = list[1]
                val restLine = (if (restItem != null) saver.b.invoke(restItem) as w3.o_2 else null)!!
                t3.m_2(firstLine.a, restLine.a)
            }
            2 -> {
                val list = value as List<Any?>
                // A null first item or flag throws at its !!. A list with fewer than two elements
                // throws IndexOutOfBoundsException.
                val first = (list[0] as t3.n_2.a_2?)!!
                val flag = (list[1] as Boolean?)!!
                t3.n_2(first.a, flag)
            }
            3 -> {
                value as o00.p_2
                Unit
            }
            4 -> {
                value as androidx.compose.ui.layout.y_2.a_2
                Unit
            }
            5 -> value == null
            else -> {
                // Reading value on the Lazy creates the shared instance on first access. The
                // state, p1_2.a and null are then passed to its c method.
                val state = value as x0_2
                ((p1_2.b as Lazy<*>).value as v1.v_2).c(state, p1_2.a, null)
                Unit
            }
        }
    }
}
