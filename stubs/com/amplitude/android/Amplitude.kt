// Stand-in for Amplitude Analytics (com.amplitude:analytics-android): what is tracked is kept in
// memory, in `events`; nothing leaves the device.
package com.amplitude.android

class Amplitude(val configuration: Configuration) {
    /** Every tracked event, oldest first: its type and properties. */
    val events: MutableList<Pair<String, Map<String, Any?>>> = mutableListOf()
    var userId: String? = null
        private set

    fun setUserId(userId: String?): Amplitude {
        this.userId = userId
        return this
    }

    fun track(eventType: String, eventProperties: Map<String, Any?>? = null): Amplitude {
        synchronized(events) { events += eventType to (eventProperties ?: emptyMap()) }
        return this
    }

    /** Sets user properties; kept as an "$identify" event. */
    fun identify(userProperties: Map<String, Any?>?): Amplitude = track("\$identify", userProperties)
}
