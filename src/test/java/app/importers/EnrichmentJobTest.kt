/*
 * Drives EnrichmentRunner over lists queued in PendingEnrichmentStore, using a fake recipe
 * catalogue and a fake ApiClient that answers from a page table. The runner takes clients from its
 * ImportSource and hands the queued lists to EnrichmentQueue. The queue reads items through the
 * items repository and uses RecipeItemEnricher to search for each item and fill it from the
 * fetched page. The tests check which fields are overwritten and which lists leave the store. They
 * also check that every client is released and that no more are held at once than
 * ThermalThreadLimiter allows.
 */
package app.importers

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.category.DefaultCategoryResolver
import app.covers.CoverResolver
import app.data.repository.ItemsRepositoryImpl
import app.data.repository.ListsRepositoryImpl
import app.data.repository.ThermalThreadLimiter
import app.links.UrlResolver
import app.links.UrlValidator
import app.mapping.LocalMapper
import app.model.LocalRecipe
import app.recipes.RecipeCard
import app.recipes2.RecipeItemMapper
import app.repository.RecipeRepository
import app.settings.PreferencesStore
import app.ui.compose.DateUtils
import autocomplete.AutocompleteService
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import models.Suggestion
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.data.database.ListsDatabase
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.domain.usecase.lists.CreateList
import remote.ApiClient
import remote.Query
import java.io.IOException
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class EnrichmentJobTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database = Room.inMemoryDatabaseBuilder(context, ListsDatabase::class.java).allowMainThreadQueries().build()
    private val lists = ListsRepositoryImpl(database.itemListDao(), database.itemDao(), DateUtils(), LocalMapper())
    private val items = ItemsRepositoryImpl(database.itemListDao(), database.itemDao(), LocalMapper(), DateUtils())
    /**
     * The store is backed by PreferencesStore. Each call to the list helper adds its list id to
     * it.
     */
    private val store = PendingEnrichmentStore(PreferencesStore(context))

    /** The catalogue: movies have an autocomplete recipe, books none. */
    private val recipes = object : RecipeRepository {
        override fun findAutocomplete(type: CloudItem) =
            Query(if (type == CloudItem.MOVIE) LocalRecipe("m", "Movies", listOf("movies.example.org"), type, true) else null)
        override suspend fun observeRecipes(cloudItem: CloudItem): RecipeCard = error("unused")
        override suspend fun getRecipeByUrl(url: String): LocalRecipe? = error("unused")
        override suspend fun initialize() = error("unused")
    }

    /** A recipe client answering from a page table; a page missing from it fails like a network error. */
    private class PageClient(val pages: Map<String, LinkedHashMap<String, Any>>) : ApiClient {
        /**
         * released counts every release call on this client.
         */
        var released = 0
        override fun autocomplete(query: Query, text: String) =
            Single.just(listOf(Suggestion("", text, "", "", false), Suggestion("", text, "1979", "https://movies.example.org/$text", false)))
        override fun getDetail(query: Query, id: String): Single<LinkedHashMap<String, Any>> =
            pages[id]?.let { Single.just(it) } ?: Single.error(IOException("offline"))
        override fun release() { released++ }
    }

    /**
     * The enricher runs on Unconfined and the runner on IO. The limiter given to EnrichmentQueue
     * caps how many clients are held at once.
     */
    private fun runner(): EnrichmentRunner {
        val enricher = RecipeItemEnricher(recipes, AutocompleteService(recipes),
            RecipeItemMapper(UrlResolver(UrlValidator()), CoverResolver(UrlValidator(), UrlResolver(UrlValidator())), DateUtils()),
            DefaultCategoryResolver(), Dispatchers.Unconfined)
        return EnrichmentRunner(EnrichmentQueue(items, enricher, ThermalThreadLimiter(context)), store, Dispatchers.IO)
    }

    /**
     * Sets the source before starting, then joins drainJob so the assertions see finished work.
     * drainJob must be non-null once startDraining returns.
     */
    private fun drain(runner: EnrichmentRunner, source: ImportSource) = runBlocking {
        runner.source = source
        runner.startDraining()
        runner.drainJob!!.join()
    }

    /**
     * Creates a list holding the one item and queues its id for enrichment.
     */
    private fun list(type: CloudItem, item: Item): Long = runBlocking {
        val listId = CreateList(lists, DateUtils()).execute("Imported", type)
        items.addItem(listId, item)
        store.addPendingId(listId)
        listId
    }

    @After
    fun close() = database.close()

    @Test
    fun aPendingListIsEnrichedKeepingTheUsersFieldsAndLeavesTheQueue() = runBlocking {
        val original = Item(title = "Alien", type = CloudItem.MOVIE, marked = true, markedAt = Date(5_000), pinned = true,
            rating = 4f, properties = mapOf("USER_NOTE" to "with Ana"), creation = Date(1_000), update = Date(1_000))
        val listId = list(CloudItem.MOVIE, original)
        // The page's TITLE, DESCRIPTION and URL replace the item's fields. Its RATING of 8.5 does
        // not replace the user's 4f, and its empty USER_NOTE does not overwrite the user's note.
        val page = linkedMapOf<String, Any>("URL" to "https://movies.example.org/Alien", "TITLE" to "Alien (1979)",
            "DESCRIPTION" to "In space", "RATING" to "8.5", "USER_NOTE" to "")
        val client = PageClient(mapOf("https://movies.example.org/Alien" to page))

        // The source hands back the same client every time, so released totals both uses.
        drain(runner(), ImportSource { client })

        val enriched = items.getItems(listId).single()
        assertEquals(listOf("Alien (1979)", "In space", "https://movies.example.org/Alien"), listOf(enriched.title, enriched.description, enriched.url))
        // The user's mark, mark time, pin, rating, creation time and order all survive the
        // enrichment.
        assertEquals(listOf(true, Date(5_000), true, 4f, Date(1_000), 0), listOf(enriched.marked, enriched.markedAt, enriched.pinned, enriched.rating, enriched.creation, enriched.order))
        assertEquals("with Ana", enriched.properties["USER_NOTE"])
        // the autocomplete client and the detail client are both released
        assertEquals(2, client.released)
        // A fully enriched list is removed from the pending store.
        assertEquals(emptySet<Long>(), store.loadPendingIds())
    }

    @Test
    fun anEnrichmentReleasesEveryClientAndNeverHoldsMoreThanItsLimit() = runBlocking {
        // The list gets limit + 3 items in total, so more requests are made than the limit allows
        // at once.
        val limit = ThermalThreadLimiter(context).getThreadLimit()
        val listId = list(CloudItem.MOVIE, Item(title = "Film0", type = CloudItem.MOVIE, creation = Date(1_000), update = Date(1_000)))
        for (i in 1..limit + 2) items.addItem(listId, Item(title = "Film$i", type = CloudItem.MOVIE, creation = Date(1_000), update = Date(1_000)))
        val held = AtomicInteger()
        val most = AtomicInteger()
        // Every request for a client counts one more held client, and most keeps the peak.
        drain(runner(), ImportSource {
            most.accumulateAndGet(held.incrementAndGet(), ::maxOf)
            // Delegating to an empty PageClient makes every detail fail, yet each client must
            // still be released.
            object : ApiClient by PageClient(emptyMap()) {
                override fun release() { held.decrementAndGet() }
            }
        })

        // A count of zero means every client handed out was released.
        assertEquals(0, held.get())
        assertTrue("${most.get()} clients held at once, limit $limit", most.get() <= limit)
    }

    @Test
    fun aFailedDetailKeepsTheListQueuedWhileAnUnsearchableListLeaves() = runBlocking {
        // The movie list's detail call fails, so it stays queued. The book list has no recipe, so
        // it leaves unchanged.
        val failing = list(CloudItem.MOVIE, Item(title = "Heat", type = CloudItem.MOVIE, creation = Date(1_000), update = Date(1_000)))
        val unsearchable = list(CloudItem.BOOK, Item(title = "Dune", type = CloudItem.BOOK, creation = Date(1_000), update = Date(1_000)))

        drain(runner(), ImportSource { PageClient(emptyMap()) })

        assertEquals(setOf(failing), store.loadPendingIds())
        // Joining each title with its url gives just the title, so both urls stayed empty.
        assertEquals(listOf("Heat", "Dune"), (items.getItems(failing) + items.getItems(unsearchable)).map { it.title + it.url })
    }
}
