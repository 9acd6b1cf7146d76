/*
 * Pairs the analytics tracker with a coroutine scope; it declares no methods.
 */
package app.analytics

import kotlinx.coroutines.CoroutineScope

class AnalyticsReporter(
    private val tracker: AnalyticsTracker,
    private val scope: CoroutineScope,
)
