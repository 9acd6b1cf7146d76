package app.recipes

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.RecipesApi
import app.api.RecipesService
import app.api.SessionApi
import app.api.SessionService
import app.mapper.RecipeMapper
import app.settings.PreferencesStore
import app.storage.LocalRecipeStorage
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.domain.model.CloudItem
import pro.listy.network.entity.item.ItemEntityType
import pro.listy.network.entity.recipe.RecipeEntity
import pro.listy.network.entity.response.ApiErrorEntity
import pro.listy.network.entity.response.RecipeByDomainResponse
import pro.listy.network.entity.response.RecipesResponse
import pro.listy.network.entity.response.SessionEntity
import pro.listy.network.entity.response.SessionResponse
import steps.RecipeStep
import java.io.IOException
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class RecipeRepositoryImplTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The tests read the last_recipe_sync key back from these preferences.
     */
    private val preferences = PreferencesStore(context)

    /**
     * The uuid fills both id fields and the url becomes the single domain entry. The type defaults
     * to BOOK and the autocomplete steps are optional.
     */
    private fun entity(uuid: String, title: String, url: String, type: ItemEntityType = ItemEntityType.BOOK, autocomplete: List<RecipeStep>? = null) =
        RecipeEntity(type, uuid, uuid, 1, 1, title, null, listOf(url), null, autocomplete, null, null, null, null, null)

    /** The app's API server, written here: remote recipes, the sync answer, the by-domain answers. */
    private class FakeServer(var recipes: List<RecipeEntity>, var failing: Boolean = false) : RecipesService, SessionService {
        var synced: List<RecipeEntity> = emptyList()
        val byDomain = mutableMapOf<String, RecipeEntity>()
        val calls = mutableListOf<String>()

        // The call is recorded before the failure, so calls lists attempts even when the server is
        // offline.
        private fun call(name: String) {
            calls += name
            if (failing) throw IOException("offline")
        }

        override suspend fun getSession(): SessionResponse {
            call("session")
            return SessionResponse("ok", SessionEntity("token-1"))
        }

        override suspend fun getRecipes(session: String): RecipesResponse {
            call("recipes $session")
            return RecipesResponse("ok", recipes)
        }

        // Returns whatever the test put in synced, whatever ids are asked for.
        override suspend fun getRecipesSync(session: String, ids: String, updatedSince: String?): RecipesResponse {
            call("sync $ids $updatedSince")
            return RecipesResponse("ok", synced)
        }

        override suspend fun getRecipeByDomain(session: String, domain: String): RecipeByDomainResponse {
            call("by-domain $domain")
            val recipe = byDomain[domain]
            // An unknown domain is answered with an error status and a not_found error instead of
            // an exception.
            return RecipeByDomainResponse(if (recipe != null) "ok" else "error", recipe, if (recipe != null) null else ApiErrorEntity("not_found", "no recipe"))
        }
    }

    /**
     * Unconfined runs the repository's work in the calling coroutine.
     */
    private fun repository(server: FakeServer) = RecipeRepositoryImpl(
        RecipesApi(server), SessionApi(server), LocalRecipeStorage(context), RecipeMapper(), preferences, Dispatchers.Unconfined,
    )

    @Test
    fun withoutTheServerTheBundledRecipesFillTheCatalogue() = runBlocking {
        // With every call failing, initialize falls back to the bundled recipes, which include the
        // Example Books and Example Movies recipes.
        val repository = repository(FakeServer(emptyList(), failing = true))
        repository.initialize()

        val recipe = repository.getRecipeByUrl("https://books.example.org/works/42")
        assertEquals("Example Books" to CloudItem.BOOK, recipe?.name to recipe?.type)
        assertEquals("Example Movies", repository.observeRecipes(CloudItem.MOVIE).title)
        // No sync time is stored when the server cannot be reached.
        assertEquals("", preferences.getString("last_recipe_sync"))
    }

    @Test
    fun aUrlFindsTheRecipeOfItsHostOrParentDomainIgnoringWww() = runBlocking {
        // Domains are given both as full URLs with www and as bare hosts.
        val server = FakeServer(listOf(entity("a", "Books", "https://www.books.example.org/"), entity("b", "Films", "films.example.net")))
        server.byDomain["music.example.com"] = entity("c", "Music", "https://music.example.com", ItemEntityType.ALBUM)
        val repository = repository(server)
        repository.initialize()
        // The calls are cleared so the asserts below see only lookup traffic.
        server.calls.clear()

        // http matches an https domain. shop.books.example.org matches its parent
        // books.example.org, and WWW plus mixed case match films.example.net. A relative path and
        // non-URL text give null. All of this is resolved without calling the server.
        assertEquals("a", repository.fetchRecipeByDomain("http://books.example.org/item/1")?.uuid)
        assertEquals("a", repository.fetchRecipeByDomain("https://shop.books.example.org/x")?.uuid)
        assertEquals("b", repository.fetchRecipeByDomain("https://WWW.Films.Example.NET/title?id=2")?.uuid)
        assertNull(repository.fetchRecipeByDomain("/item/1"))
        assertNull(repository.fetchRecipeByDomain("not a url at all"))
        assertEquals(emptyList<String>(), server.calls)

        // unknown hosts are asked of the server; a found recipe joins the catalogue
        assertNull(repository.fetchRecipeByDomain("https://example.org/"))
        assertEquals("c", repository.fetchRecipeByDomain("https://music.example.com/a/1")?.uuid)
        server.calls.clear()
        assertEquals("c", repository.getRecipeByUrl("https://www.music.example.com/a/2")?.uuid)
        assertEquals(emptyList<String>(), server.calls)
    }

    @Test
    fun onlyARecipeOfTheTypeWithAutocompleteStepsSearchesIt() = runBlocking {
        val steps = listOf(RecipeStep("load", JsonObject()))
        val repository = repository(FakeServer(listOf(entity("a", "A", "a.example", ItemEntityType.MOVIE),
            entity("b", "B", "b.example", autocomplete = steps), entity("c", "C", "c.example", ItemEntityType.MOVIE, steps))))
        repository.initialize()

        // A is a movie with no steps and B has steps but is a book, so only C qualifies.
        assertEquals("c", repository.findAutocomplete(CloudItem.MOVIE).recipe?.uuid)
        // With no WINE recipe at all, autocomplete is reported as unsupported.
        assertEquals(false, repository.findAutocomplete(CloudItem.WINE).supportsAutocomplete)
    }

    @Test
    fun aSyncReplacesOnlyKnownRecipesInPlaceAndStoresItsTime() = runBlocking {
        val server = FakeServer(listOf(
            entity("a", "A", "shared.example", ItemEntityType.MOVIE),
            entity("b", "B", "b.example"),
            entity("c", "C", "shared.example"),
        ))
        val repository = repository(server)
        repository.initialize()
        val firstSync = preferences.getString("last_recipe_sync")
        // Instant.parse throws unless initialize stored an ISO-8601 instant.
        Instant.parse(firstSync)

        // The sync answer holds an unknown recipe x and the known b with a new name and domain.
        server.synced = listOf(entity("x", "X", "x.example"), entity("b", "B2", "shared.example"))
        server.calls.clear()
        repository.syncRecipes()

        // The sync takes a new session, then sends the known ids joined by commas in catalogue
        // order together with the previous sync time.
        assertEquals(listOf("session", "sync a,b,c $firstSync"), server.calls)
        server.calls.clear()
        // order kept: A still first, B2 where B was (before C)
        assertEquals("A", repository.getRecipeByUrl("https://shared.example/1")?.name)
        // B2 takes B's place ahead of C, so it is the first book recipe.
        assertEquals("B2", repository.observeRecipes(CloudItem.BOOK).title)
        // the old B is gone and the unknown X was not added
        assertNull(repository.fetchRecipeByDomain("https://b.example/"))
        assertNull(repository.fetchRecipeByDomain("https://x.example/"))
        assertEquals(listOf("session", "by-domain b.example", "session", "by-domain x.example"), server.calls)
        Instant.parse(preferences.getString("last_recipe_sync"))
        // Unit makes runBlocking return Unit, since JUnit needs a test method that returns
        // nothing.
        Unit
    }
}
