/*
 * Builds a yearly summary payload from the items the repository reports as created and as
 * completed in a given year. buildPayload loads both lists once and derives several groupings from
 * them: merged, pending, per category and per month. Those groupings feed the global stats, the
 * per-category stats, up to three completed-category rankings and a list of pending items.
 * Category keys are lowercased enum names, turned into display labels through the mapper, and
 * months are numbered from 1 in UTC. The date formatter is instance state reused by every call.
 */
package app.wrapped2

import mapper.ItemTypeMapper
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.domain.repository.WrappedRepository
import pro.listy.domain.model.wrapped.CategoryItem
import pro.listy.domain.model.wrapped.CategoryStats
import pro.listy.domain.model.wrapped.GlobalStats
import pro.listy.domain.model.wrapped.MonthStats
import pro.listy.domain.model.wrapped.PendingItem
import pro.listy.domain.model.wrapped.RankingCategory
import pro.listy.domain.model.wrapped.RankingItem
import pro.listy.domain.model.wrapped.Slides
import pro.listy.domain.model.wrapped.TopCategoryStats
import pro.listy.domain.model.wrapped.YearlyWrappedPayload
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class YearlyWrappedBuilder(
    private val repository: WrappedRepository,
    private val labels: ItemTypeMapper
) {

    /**
     * The literal 'Z' only matches the output because the init block switches this formatter to
     * UTC.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)

    init {
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    }

    suspend fun buildPayload(year: Int): YearlyWrappedPayload {
        val created2025 = repository.loadCreatedItems(year)
        val completed2025 = repository.loadCompletedItems(year)

        // An item in both lists is counted once, and distinctBy keeps the first copy, which is the
        // created one.
        val combinedItems = (created2025 + completed2025).distinctBy { it.internalId }
        // Opened items are those created this year that do not also appear in the completed list.
        val openedItems = created2025.filterNot { it.internalId in completed2025.map { item -> item.internalId }.toSet() }
        val pendingItems = openedItems.filterNot { it.marked }


        // Grouping the merged set means an item that only appears in the completed list still
        // counts toward its category.
        val createdByCategory = combinedItems.groupBy { it.type.name.lowercase() }
        val createdByCategory2025 = created2025.groupBy { it.type.name.lowercase() }
        val completedByCategory = completed2025.groupBy { it.type.name.lowercase() }
        val createdByMonth =
            combinedItems.groupBy { monthOf(it.creation) }
        // The completion month comes from the update timestamp, not from the creation date.
        val completedByMonth =
            completed2025.groupBy { monthOf(it.update) }

        // Created and completed counts are added up per category
        val categoryTotals = createdByCategory2025.mapValues { it.value.size }.toMutableMap()
        // With 3 created and 2 completed books the total is 5, and an item that was both created
        // and completed counts twice.
        for ((category, items) in completedByCategory) {
            categoryTotals[category] = items.size + (categoryTotals[category] ?: 0)
        }

        // On a tie, maxByOrNull returns the first maximum in map iteration order. With no items at
        // all the result is null, and the fallback stats have an empty name.
        val topCategoryName =
            categoryTotals
                .maxByOrNull { it.value }
                ?.key

        val topCategoryStats = topCategoryName?.let { category ->
            val added = createdByCategory2025[category]?.count() ?: 0
            val completed = completedByCategory[category]?.count() ?: 0

            TopCategoryStats(
                name = categoryDisplayName(category),
                added = added,
                completed = completed
            )
        } ?: TopCategoryStats(
            name = "",
            added = 0,
            completed = 0
        )

        val global = GlobalStats(
            itemsAdded = combinedItems.size,
            completedTasks = completed2025.size,
            mostActiveCreatedMonth = busiestMonth(createdByMonth),
            mostActiveCompletedMonth = busiestMonth(completedByMonth),
            topCategory = topCategoryStats
        )

        // Categories are ordered by how many of their items are marked, then alphabetically by
        // key. Each category lists at most 10 items: marked first, then by higher rating, then by
        // title ignoring case. Empty descriptions become null.
        val categories = createdByCategory
            .entries
            .sortedWith(
                compareByDescending<Map.Entry<String, List<Item>>> { it.value.count { item -> item.marked } }
                    .thenBy { it.key }
            )
            .map { (categoryKey, items) ->
                val completedCount = completedByCategory[categoryKey]?.count() ?: 0
                CategoryStats(
                    name = categoryDisplayName(categoryKey),
                    added = items.count(),
                    completed = completedCount,
                    items = items
                        .sortedWith(
                            compareByDescending<Item> { it.marked }
                                .thenByDescending { it.rating }
                                .thenBy { it.title.lowercase() }
                        )
                        .take(10)
                        .map { item -> CategoryItem(item.title, item.description.takeIf { it.isNotEmpty() }, item.rating) }
                )
            }


        val completeCategory = completedByCategory.entries

        val excludeTak = CloudItem.TASK.name.lowercase()
        val excludeLink = CloudItem.LINK.name.lowercase()

        // Tasks are dropped, and the rest are ranked by completed count, then by summed rating,
        // then by key.
        val completeCategoryOrdered =
            completeCategory
                .filterNot { it.key == excludeTak }
                .sortedWith(
                    compareByDescending<Map.Entry<String, List<Any?>>> { it.value.size }
                        .thenByDescending { it.value.sumOf { item -> ((item as? Item)?.rating ?: 0f).toDouble() } }
                        .thenBy { it.key }
                )

        // When links rank among the top three, one more category is looked at so that three remain without them
        val finalCategories =
            if (completeCategoryOrdered.take(3).any { it.key == excludeLink })
                // For example, the order book, link, movie, game takes four entries and drops
                // link, leaving book, movie, game.
                completeCategoryOrdered.take(4).filterNot { it.key == excludeLink }.take(3)
            else
                completeCategoryOrdered.filterNot { it.key == excludeLink }.take(3)

        // The list always holds three slots, and a slot is null when there are fewer categories or
        // when toRankingCategory returned null.
        val topFiveCompletedCategories = listOf(
            finalCategories.getOrNull(0)?.toRankingCategory(),
            finalCategories.getOrNull(1)?.toRankingCategory(),
            finalCategories.getOrNull(2)?.toRankingCategory()
        )

        // Only pending items with a positive rating are listed, highest rating first, capped at
        // 10.
        val topTenPendingOperations =
            pendingItems
                .filter { it.rating > 0 }
                .sortedWith(
                    compareByDescending<Item> { it.marked }
                        .thenByDescending { it.rating }
                        .thenBy { it.title.lowercase() }
                )
                .take(10)
                .map { item ->
                    PendingItem(
                        label = labels.toUiModel(item.type).name,
                        name = item.title,
                        description = item.description.takeIf { it.isNotEmpty() },
                        amount = item.rating
                    )
                }


        val slides = Slides(
            global = global,
            categoriesStats = categories,
            topCompletedCategory1 = topFiveCompletedCategories[0],
            topCompletedCategory2 = topFiveCompletedCategories[1],
            topCompletedCategory3 = topFiveCompletedCategories[2],
            pendingOperations = topTenPendingOperations
        )

        return YearlyWrappedPayload(
            year = year,
            locale = Locale.getDefault().toString(),
            generatedAt = dateFormat.format(Date()),
            slides = slides
        )
    }

    /**
     * Calendar.MONTH is zero-based, so adding 1 yields 1 to 12. UTC keeps these months consistent
     * with the generated timestamp.
     */
    private fun monthOf(date: Date): Int =
        Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            .apply { time = date }
            .get(Calendar.MONTH) + 1


    /**
     * Keys that match no CloudItem entry are returned unchanged as their own label.
     */
    private fun categoryDisplayName(key: String): String {
        return CloudItem.entries
            .firstOrNull { it.name.lowercase() == key }
            ?.let { labels.toUiModel(it).name }
            ?: key
    }


    private fun Map.Entry<String, List<Item>>.toRankingCategory(): RankingCategory? {
        val name = key
        // Task and link items are removed, so a category holding only those yields null.
        // distinctBy runs after sorting, so the highest-rated copy of a duplicate survives.
        val items = value.filterNot { it.type == CloudItem.TASK || it.type == CloudItem.LINK }
            .sortedWith(
                compareByDescending<Item> { it.rating }
                    .thenBy { it.title.lowercase() }
            )
            .distinctBy { it.internalId }
            .take(10)
            .map { item ->
                RankingItem(
                    name = item.title,
                    description = item.description.takeIf { it.isNotEmpty() },
                    amount = item.rating
                )
            }

        return if (items.isNotEmpty()) {
            RankingCategory(
                categoryName = categoryDisplayName(name),
                items = items
            )
        } else null
    }

    companion object {
        /**
         * An empty map gives month 1 with a count of 0. Ties go to the first month in map order.
         */
        fun busiestMonth(monthly: Map<Int, List<Item>>): MonthStats {
            val top = monthly.mapValues { it.value.count() }.maxByOrNull { it.value }
            return if (top != null) MonthStats(top.key, top.value)
            else MonthStats(1, 0)
        }
    }
}
