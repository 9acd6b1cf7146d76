package app.stats

import app.analytics.AnalyticsTracker
import app.domain.repository.ItemsSource

class StatsTracker(
    private val tracker: AnalyticsTracker,
    private val itemsSource: ItemsSource,
)
