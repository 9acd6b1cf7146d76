/*
 * Holds one untyped target and serves three callbacks that each cast it differently: apply
 * forwards a value to it as a Function, onTaskComplete launches it as an Intent, and create reads
 * it as a reflective Type to build an empty EnumMap.
 */
package app.compat

import android.content.Intent
import app.errors.InvalidTypeException
import app.functions.Consumer
import app.functions.Function
import app.intents.IntentLauncher
import app.models.ResultCallback
import com.google.android.gms.tasks.Task
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap

class EnumMapFactory(@JvmField val target: Any?) : CompatCallback, Consumer, ResultCallback {

    // Consumer interface implementation
    override fun apply(savedItem: Any?): Any? {
        return (target as Function).invoke(savedItem)
    }

    override fun onTaskComplete(completedTask: Task<Void?>?): Unit {
        // The completed task is not inspected, so the intent starts whatever the task's outcome.
        IntentLauncher.start(target as Intent)
    }

    override fun create(): Any {
        val type: Type = target as Type
        if (type is ParameterizedType) {
            val typeArguments: Array<Type> = type.actualTypeArguments
            val typeParameter: Type = typeArguments.get(0)
            // The first type argument must be a concrete Class; e.g. EnumMap<Color, V> gives an
            // empty map keyed by Color, and anything else throws InvalidTypeException.
            if (typeParameter is Class<*>) {
                @Suppress("UNCHECKED_CAST")
                val enumClass: Class<Nothing> = typeParameter as Class<Nothing>
                return EnumMap<Nothing, Any?>(enumClass)
            } else {
                throw InvalidTypeException("Invalid EnumMap type: " + type.toString())
            }
        } else {
            throw InvalidTypeException("Invalid EnumMap type: " + type.toString())
        }
    }
}
