/*
 * Builds an ExperimentConfig by copying the stored config and setting device id, user id and user
 * properties from the identity store. fetch registers an IdentityCallback before reading the
 * identity, so a publish that happens in between still reaches the shared holder. When both ids
 * are blank, it blocks on that holder's lock for up to ten seconds. The callback is taken off the
 * store's list under the store lock after a timeout and before the config is built. buildConfig
 * does the same copy without registering or waiting.
 */
package app.experiment

import android.app.Application
import na.Identity
import na.IdentityStore
import app.backoff.Outcome
import app.backoff.ValueHolder
import java.util.concurrent.TimeoutException

class ExperimentFetcher internal constructor(
    application: Application,
    private val identityStore: IdentityStore,
) {

    private val configProvider: ConfigProvider = ConfigProvider(application)

    @Throws(TimeoutException::class)
    internal fun fetch(): ExperimentConfig {
        val future: ValueHolder<Identity> = ValueHolder()
        val callback = IdentityCallback(future)
        synchronized(identityStore.lock) {
            identityStore.callbacks.add(callback)
        }
        var identity = identityStore.identity()
        val userId = identity.userId
        val deviceId = identity.deviceId
        // It waits only when both ids are null or blank; one usable id is enough to build the
        // config at once.
        if (userId.isNullOrBlank() && deviceId.isNullOrBlank()) {
            // Wait for the identity store to publish an identity
            val timeoutMillis = 10000L
            val outcome: Outcome<Identity> = synchronized(future.lock) {
                val start = System.currentTimeMillis()
                var now = start
                // The loop guards against spurious wakeups: it ends once the callback has set a
                // value or ten seconds have passed since start.
                while (now - start < timeoutMillis && future.value == null) {
                    try {
                        (future.lock as Object).wait(timeoutMillis)
                        now = System.currentTimeMillis()
                    } catch (exception: InterruptedException) {
                        // An interrupt is stored as a Failure, which ends the loop and later
                        // yields an empty Identity instead of a timeout.
                        future.value = Outcome.Failure(exception)
                    }
                }
                future.value ?: Outcome.Failure(
                    TimeoutException("Lock timed out waiting $timeoutMillis ms for notify.")
                )
            }
            identity = when (outcome) {
                is Outcome.Success -> outcome.value
                is Outcome.Failure -> {
                    // Only a timeout is rethrown; any other failure falls through to a default
                    // Identity().
                    if (outcome.error is TimeoutException) {
                        synchronized(identityStore.lock) {
                            identityStore.callbacks.remove(callback)
                        }
                        throw TimeoutException(
                            "Timed out waiting for Amplitude Analytics SDK to initialize. " +
                                    "You should ensure that the analytics SDK is initialized " +
                                    "prior to calling fetch()."
                        )
                    }
                    Identity()
                }
            }
        }
        synchronized(identityStore.lock) {
            identityStore.callbacks.remove(callback)
        }
        val configBuilder = configProvider.config().toBuilder()
        configBuilder.deviceId = identity.deviceId
        configBuilder.userId = identity.userId
        configBuilder.userProperties = identity.userProperties?.toMap()
        return configBuilder.build()
    }

    internal fun buildConfig(): ExperimentConfig {
        val identity = identityStore.identity()
        val configBuilder = configProvider.config().toBuilder()
        configBuilder.deviceId = identity.deviceId
        configBuilder.userId = identity.userId
        configBuilder.userProperties = identity.userProperties?.toMap()
        return configBuilder.build()
    }
}
