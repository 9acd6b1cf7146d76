/*
 * Holds the type set and the growable plugin list that ConfigurableLambda kind 0 hands to both
 * request and response hooks.
 */
package app.support

import com.google.android.gms.internal.play_billing.z3_2

internal class SerializerRegistry {

    class ContentTypeConfig(
        val typeInfo: mp.h_2?,
        val contentTypeToSend: hp.d_2,
        val serializer: hp.e_2?,
    )

    val types: Set<zr.d_2<*>> = dr.r_2.A0(
        z3_2.s(
            ExportOptionsLayoutHelper.baseTypes,
            SerializerHooks.defaultTypes,
        )
    )
    val plugins = ArrayList<Any>()
}
