/*
 * Nested immutable value classes make up one yearly recap: the top object holds the year, locale,
 * generation time and a single Slides bundle. Slides holds the global stats, per-category stats,
 * three ranking slots and the pending items. None of these classes has logic of its own.
 */
package pro.listy.domain.model.wrapped

/** The yearly recap handed to the page's WRAPPED function, as JSON. */
data class YearlyWrappedPayload(val year: Int, val locale: String, val generatedAt: String, val slides: Slides)

/**
 * The three ranking slots are nullable, so a recap can carry fewer than three rankings.
 */
data class Slides(
    val global: GlobalStats,
    val categoriesStats: List<CategoryStats>,
    val topCompletedCategory1: RankingCategory?,
    val topCompletedCategory2: RankingCategory?,
    val topCompletedCategory3: RankingCategory?,
    val pendingOperations: List<PendingItem>,
)

data class GlobalStats(
    val itemsAdded: Int,
    val completedTasks: Int,
    val mostActiveCreatedMonth: MonthStats,
    val mostActiveCompletedMonth: MonthStats,
    val topCategory: TopCategoryStats,
)

data class MonthStats(val month: Int, val count: Int)

data class TopCategoryStats(val name: String, val added: Int, val completed: Int)

data class CategoryStats(val name: String, val added: Int, val completed: Int, val items: List<CategoryItem>)

data class CategoryItem(val name: String, val description: String?, val amount: Float)

data class RankingCategory(val categoryName: String, val items: List<RankingItem>)

data class RankingItem(val name: String, val description: String?, val amount: Float)

data class PendingItem(val label: String, val name: String, val description: String?, val amount: Float)
