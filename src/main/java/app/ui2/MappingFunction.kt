/*
 * One Function1 whose behavior is chosen by kind: each branch casts its argument to the type it
 * expects and then returns a value taken from it, a constant, or Unit after setting up a builder;
 * a wrong type throws ClassCastException.
 */
package app.ui2

import pro.listy.presentationcommon.model.ItemUiModel

class MappingFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(x: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast only checks the type; the result is always true.
                x as Int
                return true
            }
            1 -> {
                val entry = x as Map.Entry<*, *>
                // Builds the result from the key's a field and the unchanged value.
                return op.j_2((entry.key as op.d_2).a, entry.value)
            }

            2 -> {
                val itemUiModel = x as ItemUiModel
                return itemUiModel.value
            }

            // A nullable cast, so null passes through unchanged.
            3 -> return x as u9.d_2.b_2?
            4 -> {
                x as z.k_2?
                return Unit
            }

            5 -> {
                return (x as z.o_2).a
            }

            else -> {
                // Every kind outside 0 to 5 lands here; c is installed once, and b twice under
                // different keys.
                val builder = x as ap.c_2<*>
                val config = builder.b as zo.t_2
                val networkExceptionHandlers = dr.r_2.i0(config.a)
                val localExceptionHandlers = dr.r_2.i0(config.b)
                val callResponseValidator = config.c
                builder.a(ap.p_2.a, zo.`u_2$b`(callResponseValidator, null))
                builder.a(ap.m_2.a, zo.`u_2$c`(networkExceptionHandlers, null))
                builder.a(
                    zo.e1_2.a,
                    zo.`u_2$d`(localExceptionHandlers, null)
                )
                builder.a(zo.z0_2.a, zo.`u_2$e`(localExceptionHandlers, null))
                return Unit
            }
        }
    }
}
