/*
 * Adapts a Gson instance to the Supabase serializer interface, so the Supabase client reads and
 * writes JSON through Gson.
 */
package pro.listy.di

import com.google.gson.Gson
import io.github.jan.supabase.SupabaseSerializer
import kotlin.reflect.KType
import kotlin.reflect.javaType

object SupabaseModule {

    fun provideSupabaseSerializer(gson: Gson): SupabaseSerializer = object : SupabaseSerializer {

        @OptIn(ExperimentalStdlibApi::class)
        override fun <T : Any> decode(type: KType, value: String): T {
            val javaType = type.javaType; // pay attention to generic type as generic type will be erased
            // Gson returns null for a JSON "null" body, and the !! turns that into a
            // NullPointerException rather than a null T.
            return gson.fromJson<T>(value, javaType)!!
        }

        override fun <T : Any> encode(type: KType, value: T): String = gson.toJson(value)
    }
}
