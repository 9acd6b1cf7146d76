/*
 * Keeps closeables for a view-model-like object and releases them when it is cleared. The
 * constructors seed a CloseableRegistry with closeables and an optional scope. addCloseable
 * registers unkeyed or keyed entries, getCloseable reads keyed ones under the registry lock, and
 * clear() closes everything before calling the onCleared() hook.
 */
package androidx.lifecycle

import core.LegacyApi
import coroutines.Scope
import java.io.Closeable
import viewmodel.CloseableRegistry

abstract class t0_2 {
    private val impl: CloseableRegistry?

    constructor() {
        impl = CloseableRegistry()
    }

    @LegacyApi
    constructor(vararg closeables: Closeable) {
        impl = CloseableRegistry(*closeables)
    }

    constructor(vararg closeables: AutoCloseable) {
        impl = CloseableRegistry(*closeables)
    }

    constructor(viewModelScope: Scope) {
        impl = CloseableRegistry(viewModelScope)
    }

    constructor(viewModelScope: Scope, vararg closeables: AutoCloseable) {
        impl = CloseableRegistry(viewModelScope, *closeables)
    }

    /**
     * A missing key gives null. The cast is unchecked, so a wrong T fails only where the caller
     * uses the value.
     */
    fun <T : AutoCloseable> getCloseable(key: String): T? {
        val impl = this.impl
        if (impl != null) {
            val closeable = synchronized(impl.lock) {
                impl.keyToCloseables[key]
            }
            @Suppress("UNCHECKED_CAST")
            return closeable as T?
        }
        return null
    }

    @LegacyApi
    open fun addCloseable(closeable: Closeable) {
        impl?.add(closeable)
    }

    open fun addCloseable(closeable: AutoCloseable) {
        impl?.add(closeable)
    }

    fun addCloseable(key: String, closeable: AutoCloseable) {
        impl?.put(key, closeable)
    }

    open fun onCleared() {
    }

    // Closes every registered closeable once, then notifies onCleared().
    internal fun clear() {
        val impl = this.impl
        // isCleared lets the closing run once, but onCleared() runs on every call. The keyed map
        // is closed but not emptied.
        if (impl != null && !impl.isCleared) {
            impl.isCleared = true
            synchronized(impl.lock) {
                for (closeable in impl.keyToCloseables.values) {
                    CloseableRegistry.close(closeable)
                }
                for (closeable in impl.closeables) {
                    CloseableRegistry.close(closeable)
                }
                impl.closeables.clear()
            }
        }
        onCleared()
    }
}
