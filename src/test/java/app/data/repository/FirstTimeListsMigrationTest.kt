/*
 * Checks the first-time lists migration against an in-memory database with an in-test session
 * service, migration server and tracker. A successful run must store the server's lists and items
 * in order, fetch only once across two runs and track the list count. A failed fetch must leave
 * the first_time_lists flag unset and track nothing.
 */
package app.data.repository

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.api.MigrationApi
import app.api.SessionApi
import app.api.SessionService
import app.data.session.PreferencesStore
import app.data.session.SessionImporter
import app.lists.remote.ListsRepository
import app.lists.sync.ListItemMapper
import app.mapping.LocalMapper
import app.ui.compose.DateUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.data.database.ListsDatabase
import pro.listy.domain.model.CloudItem
import pro.listy.export.version1.models.FileExport
import pro.listy.export.version1.models.ItemExport
import pro.listy.export.version1.models.ListExport
import pro.listy.network.entity.response.FirstTimeListsResponse
import pro.listy.network.entity.response.SessionEntity
import pro.listy.network.entity.response.SessionResponse
import pro.listy.tracking.Event
import pro.listy.tracking.Property
import pro.listy.tracking.Screen
import java.io.IOException
import app.settings.PreferencesStore as AppPreferences

@RunWith(RobolectricTestRunner::class)
class FirstTimeListsMigrationTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Main-thread queries are allowed because the tests call the repositories from runBlocking on
     * the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, ListsDatabase::class.java).allowMainThreadQueries().build()
    private val lists = ListsRepositoryImpl(database.itemListDao(), database.itemDao(), DateUtils(), LocalMapper())
    private val items = ItemsRepositoryImpl(database.itemListDao(), database.itemDao(), LocalMapper(), DateUtils())
    /**
     * The app settings store is imported under an alias because a session PreferencesStore wraps
     * it in the migration, and the tests read the flag straight from it.
     */
    private val preferences = AppPreferences(context)
    /**
     * Only the properties-only track overload records; events and screens are dropped.
     */
    private val tracked = mutableListOf<Pair<Property, Any>>()
    private val tracker = object : AnalyticsTracker {
        override fun track(vararg properties: Pair<Property, Any>) { tracked += properties }
        override fun trackEvent(event: Event) {}
        override fun trackScreen(screen: Screen, vararg properties: Pair<Property, Any>) = Unit
        override fun track(event: Event, vararg properties: Pair<Property, Any>) {}
        override fun isVariantEnabled(variant: pro.listy.tracking.Variant) = false
    }
    private val sessions = object : SessionService {
        // Every session request gives token-1, which the migration server must receive.
        override suspend fun getSession() = SessionResponse("ok", SessionEntity("token-1"))
    }

    @After
    fun close() = database.close()

    /**
     * Each call builds a migration over the same database, settings and tracker of the test
     * instance.
     */
    private fun migration(api: MigrationApi) = FirstTimeListsMigration(
        PreferencesStore(preferences), ListsRepository(SessionApi(sessions)), SessionImporter(api), ListItemMapper(lists, items), tracker
    )

    @Test
    fun serverListsAreImportedOnce() = runBlocking {
        val requests = mutableListOf<String>()
        val server = object : MigrationApi {
            override suspend fun getFirstTimeLists(session: String): FirstTimeListsResponse {
                requests += session
                return FirstTimeListsResponse("ok", FileExport(listOf(
                    ListExport("Movies", CloudItem.MOVIE, listOf(ItemExport("Alien", "A film", "https://movies.example/alien"))),
                    ListExport("Books", CloudItem.BOOK, emptyList()),
                )))
            }
        }
        val migration = migration(server)

        migration.runFirstTimeMigration()
        // The second run must not reach the server again, as the single request below shows.
        migration.runFirstTimeMigration()

        val stored = lists.observeAll().first()
        // customOrderIndex follows the server's order: Movies 0, Books 1.
        assertEquals(listOf("Movies" to 0, "Books" to 1), stored.map { it.name to it.customOrderIndex })
        assertEquals(listOf("Alien" to "https://movies.example/alien"), stored[0].items.map { it.title to it.url })
        assertEquals(listOf("token-1"), requests)
        // 2 is the number of lists, the empty Books list included.
        assertEquals(listOf<Pair<Property, Any>>(Property.ONBOARDING_LISTS to 2), tracked)
    }

    @Test
    fun aFailedFetchLeavesTheFlagUnset() = runBlocking {
        val server = object : MigrationApi {
            override suspend fun getFirstTimeLists(session: String): FirstTimeListsResponse = throw IOException("offline")
        }

        // The server's IOException reaches the caller with its message.
        assertEquals("offline", runCatching { migration(server).runFirstTimeMigration() }.exceptionOrNull()?.message)

        assertFalse(preferences.readBoolean("first_time_lists"))
        assertEquals(emptyList<Pair<Property, Any>>(), tracked)
    }
}
