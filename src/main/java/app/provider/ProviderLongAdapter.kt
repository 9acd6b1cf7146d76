/*
 * Reads a long from a SelectionLayoutState by unwrapping its ColorValue, and reports that state as
 * the function delegate, so equality and hashing follow the wrapped state.
 */
package app.provider

import cr.FunctionReference
import e2.ColorValue
import e2.LongValueSource
import kotlin.jvm.internal.FunctionAdapter

class ProviderLongAdapter(
    @JvmField val state: SelectionLayoutState
) : LongValueSource, FunctionAdapter {
    /**
     * Throws ClassCastException if the state holds anything other than a ColorValue.
     */
    override fun getValue(): Long = (state.get() as ColorValue).inner

    override fun getFunctionDelegate(): FunctionReference<*> = state

    override fun equals(other: Any?): Boolean {
        if (other !is LongValueSource || other !is FunctionAdapter) return false

        val otherRef = other.getFunctionDelegate()
        // Any such adapter exposing an equal delegate compares equal, which is consistent with
        // hashCode using the state.
        return state == otherRef
    }

    override fun hashCode(): Int = state.hashCode()
}
