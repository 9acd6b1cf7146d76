/*
 * Runs one of six small actions on its argument, chosen by the kind fixed at construction. Kind 0
 * takes a SerializerRegistry from the argument and installs request and response hooks that share
 * its plugin list and type set. The other kinds register five JSON descriptor names, test a
 * character for an ASCII digit, test an element's type, pass on a download message, or pack
 * rounded coordinates into one long.
 */
package app.support

import ap.s_2
import ap.v_2
import h3.r_2
import ov.n_2

class ConfigurableLambda(val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The registry is read from the argument's b field, so kind 0 assumes that field holds
            // a SerializerRegistry and fails with a cast error otherwise.
            val context = (p1 as ap.c_2).b as SerializerRegistry

            val plugins = context.plugins
            val typeSerializers = context.types

            p1.a(
                s_2,
                SerializerHooks.RequestHandler(
                    p1,
                    null,
                    plugins,
                    typeSerializers,
                )
            )

            val guidPrimitiveSerializer = SerializerHooks.ResponseHandler(
                p1,
                null,
                plugins,
                typeSerializers,
            )
            p1.a(v_2, guidPrimitiveSerializer)

            Unit
        }
        1 -> {
            val item = p1 as iz.a_2?
            n30.a_2.a.a("DOWNLOADED ($item)")
            Unit
        }
        2 -> {
            val element = p1 as h3.c_2.a_2?
            element !is r_2
        }
        3 -> {
            val descriptorBuilder = p1 as lv.a_2

            descriptorBuilder.a("JsonPrimitive", n_2(dp.c_2(2)))
            descriptorBuilder.a("JsonNull", n_2(ao.c_2(2)))
            descriptorBuilder.a("JsonLiteral", n_2(ov.l()))
            descriptorBuilder.a("JsonObject", n_2(ap.b_2(1)))
            descriptorBuilder.a("JsonArray", n_2(co.b_2(1)))
            Unit
        }
        4 -> {
            p1 as Char
            // Only the ASCII digits '0' through '9' return true.
            p1 in '0'..'9'
        }
        else -> {
            p1 as z.p_2
            // Both coordinates are clamped at zero and packed into one long.
            val x = Math.round(p1.a).coerceAtLeast(0)
            val y = Math.round(p1.b).coerceAtLeast(0)
            // x goes to the high 32 bits and y, masked, to the low 32; for x = 3 and y = 5 this
            // gives (3 shl 32) or 5 = 12884901893.
            w3.l((x.toLong() shl 32) or (y.toLong() and 0xffffffffL))
        }
    }
}
