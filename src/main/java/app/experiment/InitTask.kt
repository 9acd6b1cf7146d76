/*
 * Callable that, when fetchOnInit is set, fetches a config, merges it with the client's own config
 * and applies it before waiting on the client's init future; otherwise it only waits on that
 * future. Either way it returns the same client.
 */
package app.experiment

import app.backoff.ConfigMerger
import java.util.concurrent.Callable
import java.util.concurrent.TimeoutException

internal class InitTask(private val experimentClient: ExperimentClient) : Callable<ExperimentClient> {

    override fun call(): ExperimentClient {
        val initFuture = experimentClient.initFuture()
        val settings = experimentClient.settings
        if (settings.fetchOnInit) {
            val fetcher = experimentClient.fetcher
            val fetchedConfig = if (fetcher != null) {
                try {
                    fetcher.fetch()
                } catch (exception: TimeoutException) {
                    // The fetch timeout is wrapped as an unchecked IllegalStateException, so
                    // callers of call() see that instead.
                    throw IllegalStateException(exception)
                }
            } else {
                fetcher?.buildConfig()
            }
            val userConfig = experimentClient.config
            val destinationConfigBuilder = (userConfig ?: ExperimentConfig()).toBuilder()
            destinationConfigBuilder.clientVersion = "experiment-android-client/1.13.1"
            val mergedConfig = ConfigMerger.merge(destinationConfigBuilder.build(), fetchedConfig)
            experimentClient.applyConfig(mergedConfig, settings.timeout, settings.retries)
            initFuture.get()
        } else {
            initFuture.get()
        }
        return experimentClient
    }
}
