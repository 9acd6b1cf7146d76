package app.analytics

import pro.listy.tracking.Event
import pro.listy.tracking.Property

/** Tracks screens and events. */
interface AnalyticsTracker {
    /** Sets the properties on the user. */
    fun track(vararg properties: Pair<Property, Any>)

    /** Tracks the event. */
    fun trackEvent(event: Event)

    /** Tracks the event with its properties. */
    fun track(event: Event, vararg properties: Pair<Property, Any>)
}
