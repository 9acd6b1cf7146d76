/*
 * Tests YearlyWrappedBuilder in two ways. The first test uses the app component and database to
 * check the UTC year bounds and the item count. The second uses a fake WrappedRepository, which
 * returns fixed created and completed lists, to check the counts and rankings.
 */
package app.wrapped2

import androidx.test.core.app.ApplicationProvider
import app.lists.ListCreationParams
import kotlinx.coroutines.runBlocking
import mapper.ItemTypeMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.CustomApplication
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.domain.model.wrapped.MonthStats
import pro.listy.domain.repository.WrappedRepository
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class YearlyWrappedBuilderTest {

    private val application = ApplicationProvider.getApplicationContext<CustomApplication>()
    private val labels = ItemTypeMapper(application.resources)

    /**
     * Both loads ignore the year and return the lists as given.
     */
    private class Items(val created: List<Item>, val completed: List<Item>) : WrappedRepository {
        override suspend fun loadCreatedItems(year: Int) = created
        override suspend fun loadCompletedItems(year: Int) = completed
    }

    /**
     * Items default to June with rating 1, titled by type and id, such as "MOVIE 2".
     */
    private fun item(id: Long, type: CloudItem, rating: Float = 1f, marked: Boolean = false, at: Long = JUNE) =
        Item(internalId = id, title = "$type $id", rating = rating, marked = marked, type = type, creation = Date(at), update = Date(at))

    @Test
    fun theYearsBoundariesAreInUtcAndTheDatabaseItemsFallInTheirYear() = runBlocking {
        val component = application.component
        val list = component.listsRepositoryProvider.get().createList(ListCreationParams("Films", CloudItem.MOVIE, Date(), Date(), 0))
        // Last is dated one millisecond before the end of 2025 and First exactly at the end, so
        // they fall in 2025 and 2026.
        listOf("Last" to END_2025 - 1, "First" to END_2025).forEach { (title, at) ->
            component.itemsRepositoryProvider.get().addItem(list, Item(title = title, marked = true, type = CloudItem.MOVIE, creation = Date(at), update = Date(at)))
        }
        val source = component.yearItemsSourceProvider.get()
        assertEquals(listOf("Last"), source.getItemsForYear(2025).map { it.title })
        assertEquals(listOf("First"), source.getItemsForYearRange(2026).map { it.title })
        val builder = YearlyWrappedBuilder(component.statsTrackerProvider.get(), labels)
        // Only Last is counted for 2025, and nothing is counted for 2024.
        assertEquals(1, builder.buildPayload(2025).slides.global.itemsAdded)
        assertEquals(0, builder.buildPayload(2024).slides.global.itemsAdded)
    }

    @Test
    fun countsAndRankingsFollowTheRecapsRules() = runBlocking {
        val heat = item(1, CloudItem.MOVIE, rating = 7f, marked = true)
        // Created holds ids 1 to 4. Item 4 is unmarked here and marked in the completed list.
        val created = listOf(heat, item(2, CloudItem.MOVIE, rating = 9f), item(3, CloudItem.MOVIE, rating = 0f), item(4, CloudItem.TASK))
        val completed = listOf(heat, item(4, CloudItem.TASK, marked = true), item(5, CloudItem.LINK, marked = true),
            item(6, CloudItem.LINK, marked = true), item(7, CloudItem.BOOK, marked = true, at = 0), item(8, CloudItem.WINE, marked = true))
        val slides = YearlyWrappedBuilder(Items(created, completed), labels).buildPayload(2025).slides
        // Created and completed this year counts once in the items added, on both sides in the top category.
        assertEquals(8, slides.global.itemsAdded)
        assertEquals(6, slides.global.completedTasks)
        assertEquals(listOf("Movies", 3, 1), slides.global.topCategory.let { listOf(it.name, it.added, it.completed) })
        assertEquals(MonthStats(6, 7), slides.global.mostActiveCreatedMonth)
        // Tasks never rank and links give their place to the fourth category.
        assertEquals(listOf("Movies", "Books", "Wines"), listOf(slides.topCompletedCategory1, slides.topCompletedCategory2, slides.topCompletedCategory3).map { it?.categoryName })
        // Pending: created and not completed this year, with a positive rating.
        assertEquals(listOf("MOVIE 2"), slides.pendingOperations.map { it.name })
    }

    companion object {
        const val END_2025 = 1767225600000L // 2026-01-01T00:00:00Z
        const val JUNE = 1748736000000L // 2025-06-01T00:00:00Z
    }
}
