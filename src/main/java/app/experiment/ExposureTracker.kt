package app.experiment

import na.EventBatch
import na.EventBridge

/**
 * ExposureTracker that uses the event bridge to do the tracking.
 */
class ExposureTracker(private val eventBridge: EventBridge) : ExposureSink {

    override fun track(event: ExposureEvent) {
        // Null entries are filtered out first, so the non-null assertion in mapValues never fails.
        val userProperties = mapOf(
            "flag_key" to event.flagKey,
            "variant" to event.variant,
            "experiment_key" to event.experimentKey,
            "metadata" to event.metadata
        ).filter { (_: String, value: Any?) ->  value != null }.mapValues { e -> e.value!! }
        val eventBatch = EventBatch(userProperties)
        // Queue the event while no receiver is attached, otherwise hand it to the receiver
        val receiver = synchronized(eventBridge.lock) {
            if (eventBridge.receiver == null) {
                eventBridge.queue.offer(eventBatch)
            }
            // The receiver is read under the lock but invoked outside it, so a slow receiver does
            // not block other trackers.
            eventBridge.receiver
        }
        receiver?.invoke(eventBatch)
    }
}
