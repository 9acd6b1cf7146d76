/*
 * Collects values from a flow until one passes the predicate, then stores that value in the shared
 * reference and throws AbortFlowException to stop the collection early.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

internal class FirstCollector(
    private val predicate: suspend (Any?) -> Boolean,
    private val result: Ref.ObjectRef<Any?>
) : FlowCollector<Any?> {
    // Stores the first matching value and aborts the collection.
    override suspend fun emit(value: Any?) {
        if (this.predicate(value)) {
            // The value is stored before the throw, so the caller reading result after the abort
            // sees it.
            this.result.element = value
            throw AbortFlowException(this)
        }
    }
}
