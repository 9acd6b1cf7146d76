/*
 * Polls payload every 100 ms and returns it once it is non-null; otherwise it keeps suspending
 * until cancelled.
 */
package wrapped.payload

import kotlinx.coroutines.delay

suspend fun YearlyWrappedViewModel.waitForPayload(): String {
    while (true) {
        val current = payload
        if (current != null) {
            return current
        }
        delay(100)
    }
}
