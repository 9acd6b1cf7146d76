/*
 * Stores a value in the composer's slot table and restores it from the saveable registry by key. A
 * SaveableHolder is created once per slot, and a SaveableStateUpdater is scheduled each
 * composition to push the latest saver, registry, key, value and inputs into it. rememberSaveable
 * is the entry point and always leaves the key null.
 */
package state.saveable

import com.google.android.gms.internal.measurement.x_2
import app.state.m_2
import app.state.t0_2

fun cannotBeSavedMessage(value: Any?): String =
    "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."

@cr.d_2
fun rememberSaveableImpl(
    inputs: Array<out Any?>,
    saver: x_2,
    key: String?,
    init: () -> Any?,
    composer: m_2,
    changed: Int,
    defaultMask: Int
): Any? {
    // Bit 2 of defaultMask selects DefaultSavers.a, and bit 4 discards the given key.
    @Suppress("NAME_SHADOWING") val saver = if ((defaultMask and 2) != 0) DefaultSavers.a else saver
    @Suppress("NAME_SHADOWING") val key = if ((defaultMask and 4) != 0) null else key
    val compositeKey = composer.y()
    // A null or empty key falls back to the composite key in base 36; a composite key of 100 gives
    // "2s".
    val finalKey = if (key.isNullOrEmpty()) compositeKey.toString(Character.MAX_RADIX) else key
    val registry =
        composer.v(LocalSaveableStateRegistry) as ExperimentClient?
    val empty = m_2.a_2.a
    // The holder is created once and then reused from the slot table
    var cached = composer.g()
    if (cached === empty) {
        // A non-null result from registry.c(finalKey) is passed through saver.b. A null registry,
        // a null lookup or a null converted value all fall back to init().
        val restored = registry?.c(finalKey)?.let { (saver.b as (Any?) -> Any?).invoke(it) }
        val finalValue = restored ?: init()
        val created = SaveableHolder(
            saver,
            registry,
            finalKey,
            finalValue,
            inputs
        )
        composer.F(created)
        cached = created
    }
    val holder = cached as SaveableHolder<Any?>
    // The held value is reused only while the inputs match element by element. Changed inputs, or
    // a null held value, make init() run again.
    val value = if (inputs contentEquals holder.inputs) {
        holder.value
    } else {
        null
    } ?: init()
    // Because `or` does not short-circuit, every composer.m and L call runs on each composition.
    val invalid = composer.m(holder) or
        (((changed and 0x70) xor 0x30) > 32 && composer.m(saver) || (changed and 0x30) == 32) or
        composer.m(registry) or
        composer.L(finalKey) or
        composer.m(value) or
        composer.m(inputs)
    var updater = composer.g()
    if (invalid || updater === empty) {
        updater = SaveableStateUpdater(
            holder,
            saver,
            registry,
            finalKey,
            value,
            inputs
        )
        composer.F(updater)
    }
    t0_2.a
    // Apply the latest values to the holder after the composition succeeds
    composer.n(updater as () -> Unit)
    return value
}

fun rememberSaveable(
    inputs: Array<out Any?>,
    saver: x_2,
    init: () -> Any?,
    composer: m_2,
    changed: Int
): Any? {
    // The inputs array is copied, and changed is shifted into the higher bits. For example,
    // changed = 0x200 becomes 0x1000 after masking, so 0x1180 is passed.
    return rememberSaveableImpl(inputs.copyOf(), saver, null, init, composer, 0x180 or ((changed shl 3) and 0x1c00), 0)
}
