package app.analytics

import pro.listy.tracking.Event
import pro.listy.tracking.Property
import pro.listy.tracking.Screen
import pro.listy.tracking.Variant

/** Tracks screens and events. */
interface AnalyticsTracker {
    /** Sets the properties on the user. */
    fun track(vararg properties: Pair<Property, Any>)

    /** Tracks the event. */
    fun trackEvent(event: Event)

    /** Records that the screen was shown, with the given properties. */
    fun trackScreen(screen: Screen, vararg properties: Pair<Property, Any>)

    /** Tracks the event with its properties. */
    fun track(event: Event, vararg properties: Pair<Property, Any>)

    /** Whether the experiment flag's variant is on for this user. */
    fun isVariantEnabled(variant: Variant): Boolean
}
