/*
 * Sends tracking calls to Amplitude and reads experiment flags from an Amplitude ExperimentClient.
 * Before sending, event, screen and property enum names are lowercased; for example, a property
 * named LIST_COUNT goes out as "list_count".
 */
package app.analytics

import app.privacy.PrivacyManager
import com.amplitude.android.Amplitude
import com.amplitude.experiment.ExperimentClient
import pro.listy.tracking.Event
import pro.listy.tracking.Property
import pro.listy.tracking.Screen
import pro.listy.tracking.Variant

class AnalyticsTrackerImpl(
    private val amplitude: Amplitude,
    private val experimentClient: ExperimentClient,
    private val privacyManager: PrivacyManager,
) : AnalyticsTracker {
    override fun track(vararg properties: Pair<Property, Any>) {
        amplitude.identify(properties.associate { (property, value) -> property.name.lowercase() to value })
    }

    override fun trackEvent(event: Event) {
        amplitude.track(event.name.lowercase())
    }

    override fun trackScreen(screen: Screen, vararg properties: Pair<Property, Any>) {
        amplitude.track(screen.name.lowercase(), properties.associate { (property, value) -> property.name.lowercase() to value })
    }

    override fun track(event: Event, vararg properties: Pair<Property, Any>) {
        amplitude.track(event.name.lowercase(), properties.associate { (property, value) -> property.name.lowercase() to value })
    }

    /**
     * A variant counts as enabled only when its value is exactly "on"; any other value, including
     * a missing one, gives false.
     */
    override fun isVariantEnabled(variant: Variant): Boolean = experimentClient.variant(variant.value).value == "on"
}
