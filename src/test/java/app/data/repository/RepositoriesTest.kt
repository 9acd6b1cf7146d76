/*
 * Tests the list and item repositories against one in-memory Room database, calling them both
 * through the list use cases and directly. Both repositories are built on the same DAOs, so an
 * item added through items shows up in lists.getList and disappears when its list is deleted. The
 * year test writes rows straight through the item DAO and reads them back through YearItemsSource.
 * Each test gets a fresh database, which is closed after it so the next test starts empty.
 */
package app.data.repository

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.mapping.LocalMapper
import app.ui.compose.DateUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.data.database.ListsDatabase
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.domain.model.SyncState
import pro.listy.domain.usecase.lists.CreateList
import pro.listy.domain.usecase.lists.DeleteList
import pro.listy.domain.usecase.lists.UpdateCustomOrder
import pro.listy.domain.usecase.lists.UpdateList
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {

    /**
     * allowMainThreadQueries keeps Room from rejecting the DAO calls that the tests make on the
     * test thread inside runBlocking.
     */
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), ListsDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * The two repositories take DateUtils and LocalMapper in opposite argument orders.
     */
    private val lists = ListsRepositoryImpl(database.itemListDao(), database.itemDao(), DateUtils(), LocalMapper())
    private val items = ItemsRepositoryImpl(database.itemListDao(), database.itemDao(), LocalMapper(), DateUtils())

    @After
    fun close() = database.close()

    /**
     * The creation and update times are fixed at one second, so no result depends on the clock.
     * Every item is a movie.
     */
    private fun item(title: String) = Item(title = title, type = CloudItem.MOVIE, creation = Date(1_000), update = Date(1_000))

    @Test
    fun listsAreCreatedReadUpdatedOrderedAndDeleted() = runBlocking {
        val movies = CreateList(lists, DateUtils()).execute("Movies", CloudItem.MOVIE)
        val books = CreateList(lists, DateUtils()).execute("Books", CloudItem.BOOK)
        items.addItem(movies, item("Alien"))

        val created = lists.getList(movies)!!
        // first() takes the flow's current emission as a snapshot.
        assertEquals(listOf("Movies" to 0, "Books" to 1), lists.observeAll().first().map { it.name to it.customOrderIndex })
        assertEquals(listOf("Alien"), created.items.map { it.title })

        UpdateList(lists).execute(created.copy(name = "Films", iconName = "movie"))
        // The map goes from list id to new index. Swapping the two lists puts Books at 0 and
        // Movies at 1.
        UpdateCustomOrder(lists).execute(mapOf(books to 0, movies to 1))
        val updated = lists.observeList(movies).first()!!
        assertEquals(Triple("Films", "movie", 1), Triple(updated.name, updated.iconName, updated.customOrderIndex))

        // Deleting the list takes its items with it: getList returns null and getItems is empty.
        DeleteList(lists).execute(updated)
        assertNull(lists.getList(movies))
        assertEquals(emptyList<Item>(), items.getItems(movies))
        assertEquals(listOf("Books"), lists.observeAll().first().map { it.name })
    }

    @Test
    fun itemsAreAddedInOrderUpdatedAndSoftDeleted() = runBlocking {
        val listId = CreateList(lists, DateUtils()).execute("Movies", CloudItem.MOVIE)
        // addItem returns the new item's internalId, which getItem and deleteItem use later.
        val first = items.addItem(listId, item("Alien"))
        items.addItems(listId, listOf(item("Heat"), item("Ran")))
        // order follows position in the list: the single add gets 0 and the batch continues with 1
        // and 2.
        assertEquals(listOf("Alien" to 0, "Heat" to 1, "Ran" to 2), items.getItems(listId).map { it.title to it.order })

        items.updateItem(items.getItem(first)!!.copy(marked = true, properties = mapOf("YEAR" to "1979")))
        val marked = items.observeItems(listId).first().first { it.internalId == first }
        assertEquals(true to mapOf("YEAR" to "1979"), marked.marked to marked.properties)

        // deleteItem is soft: the row stays readable and its status becomes PENDING.
        items.deleteItem(first)
        assertEquals(SyncState.PENDING, items.getItem(first)!!.status)
    }

    @Test
    fun yearQueriesReadItemsCreatedOrMarkedInTheYear() = runBlocking {
        val listId = CreateList(lists, DateUtils()).execute("Movies", CloudItem.MOVIE)
        // The rows sit around the year bounds. New is created at start. Seen is marked, created
        // one millisecond before start and updated at end minus one. Later is created at end. So
        // end is excluded and creation decides getItemsForYear, while the range query returns the
        // marked item updated inside the year.
        val (start, end) = YearItemsSource.yearRange(2024)
        val mapper = LocalMapper()
        // The rows go in through the DAO with listId set by copy, keeping the explicit times.
        database.itemDao().insertItem(mapper.toEntity(item("New").copy(listId = listId, creation = Date(start), update = Date(start))))
        database.itemDao().insertItem(mapper.toEntity(item("Seen").copy(listId = listId, marked = true, creation = Date(start - 1), update = Date(end - 1))))
        database.itemDao().insertItem(mapper.toEntity(item("Later").copy(listId = listId, creation = Date(end), update = Date(end))))

        val year = YearItemsSource(database.itemDao(), mapper)
        assertEquals(true to false, year.hasItemsForYear(2024) to year.hasItemsForYear(2022))
        assertEquals(listOf("New"), year.getItemsForYear(2024).map { it.title })
        assertEquals(listOf("Seen"), year.getItemsForYearRange(2024).map { it.title })
    }
}
