package app.stats

import app.analytics.AnalyticsTracker
import app.domain.repository.ItemsSource
import pro.listy.domain.model.Item
import pro.listy.domain.repository.WrappedRepository

/** The yearly recap's items: those created in the year, and those marked done in it. */
class StatsTracker(
    private val tracker: AnalyticsTracker,
    private val itemsSource: ItemsSource,
) : WrappedRepository {
    override suspend fun loadCreatedItems(year: Int): List<Item> = itemsSource.getItemsForYear(year)

    override suspend fun loadCompletedItems(year: Int): List<Item> = itemsSource.getItemsForYearRange(year)
}
