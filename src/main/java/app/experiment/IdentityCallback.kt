/*
 * Callback that stores a published identity as a Success in the shared holder and wakes every
 * thread waiting on its lock.
 */
package app.experiment

import na.Identity
import app.backoff.Outcome
import app.backoff.ValueHolder

internal class IdentityCallback(
    private val future: ValueHolder<Identity>
) : Function1<Identity, Unit> {
    override fun invoke(id: Identity) {
        val success = Outcome.Success(id)
        synchronized(future.lock) {
            future.value = success
            (future.lock as Object).notifyAll()
        }
    }
}
