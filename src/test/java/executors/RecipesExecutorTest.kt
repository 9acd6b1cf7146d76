package executors

import android.content.Context
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.covers.CoverResolver
import app.links.UrlResolver
import app.links.UrlValidator
import app.mapper.RecipeMapper
import app.recipes2.RecipeItemMapper
import app.ui.compose.DateUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import models.Suggestion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.network.entity.recipe.RecipeEntity
import pro.listy.presentation.MainActivity
import remote.Query
import steps.RecipeStep
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RecipesExecutorTest {

    private val recipe = """{"type":"Movies","uuid":"m-1","shortcut":"movies","version":1,"engine_version":1,
        "title":"Example Movies","urls":["https://www.movies.example.org"],"url_steps":[
        {"command":"load","params":{"url":"${'$'}INPUT","timeout":5000}},
        {"command":"store_text","params":{"locator":"h1","output":{"name":"RAW_TITLE"}}},
        {"command":"replace","params":{"input":"${'$'}RAW_TITLE","find":" | Example Movies","replace":"","output":{"name":"NAME"}}},
        {"command":"regex","params":{"input":"${'$'}NAME","expression":"^\\s*(\\S.*)${'$'}","output":{"name":"TITLE","show":true}}},
        {"command":"url_encode","params":{"input":"${'$'}TITLE","output":{"name":"QUERY","show":true}}},
        {"command":"store","params":{"input":"{\"rating\":\"8.5\",\"title\":\"${'$'}TITLE\"}","output":{"name":"JSON"}}},
        {"command":"json_store_text","params":{"input":"${'$'}JSON","locator":"${'$'}.rating","output":{"name":"RATING"}}},
        {"command":"store_url","params":{"output":{"name":"URL"}}}]}"""

    @Test
    fun aRecipeRunsInTheAppsWebViewAndFillsAnItem() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val container = controller.get().binding.webViewsContainer
            val client = controller.get().recipesExecutorFactory.create()
            val webView = container.getChildAt(container.childCount - 1) as WebView
            val page = shadowOf(webView).apply { performSuccessfulPageLoadClientCallbacks() }
            val query = Query(RecipeMapper().map(Gson().fromJson(recipe, RecipeEntity::class.java)))

            var vars: LinkedHashMap<String, Any>? = null
            var error: Throwable? = null
            client.getDetail(query, "https://www.movies.example.org/m/1").subscribe({ vars = it }, { error = it })
            var answered: ValueCallback<String>? = null
            val deadline = System.currentTimeMillis() + 20_000
            while (vars == null && error == null) {
                check(System.currentTimeMillis() < deadline) { "the recipe did not end" }
                shadowOf(Looper.getMainLooper()).idle()
                page.lastEvaluatedJavascriptCallback?.takeIf { it !== answered }?.let {
                    answered = it
                    it.onReceiveValue("\"  The Title | Example Movies\"")
                }
                Thread.sleep(10)
            }
            error?.let { throw it }
            assertEquals("https://www.movies.example.org/m/1", page.lastLoadedUrl)
            assertEquals(listOf("The Title", "The+Title", "8.5"), listOf(vars!!["TITLE"], vars!!["QUERY"], vars!!["RATING"]))

            val mapper = RecipeItemMapper(UrlResolver(UrlValidator()), CoverResolver(UrlValidator(), UrlResolver(UrlValidator())), DateUtils())
            val item = mapper.fillItem(Item(title = "typed", listId = 1, type = CloudItem.MOVIE, creation = Date(0), update = Date(0)), vars!!)
            assertEquals("The Title" to "https://www.movies.example.org/m/1", item.title to item.url)
            assertEquals(8.5f to mapOf("TITLE" to "The Title", "QUERY" to "The+Title"), item.rating to item.properties)

            client.release()
            assertEquals(-1, container.indexOfChild(webView))
        }
    }

    @Test
    fun autocompleteKeepsTheSlotsWithATitleAndAUrlAndUnknownCommandsFail() {
        val steps = """[
            {"command":"store","params":{"input":"${'$'}INPUT ${'$'}N","output":{"name":"TITLE${'$'}N"},"config":{"loop":{"index":"N","from":0,"to":2,"step":1}}}},
            {"command":"store","params":{"input":"https://x.example.org/${'$'}N","output":{"name":"URL${'$'}N"},"config":{"loop":{"index":"N","from":0,"to":1,"step":1}}}},
            {"command":"store","params":{"input":"--","output":{"name":"TITLE3"}}},
            {"command":"store","params":{"input":"https://x.example.org/3","output":{"name":"URL3"}}}]"""
        val context = ApplicationProvider.getApplicationContext<Context>()
        val client = RecipesExecutor(FrameLayout(context), WebView(context))
        val local = RecipeMapper().map(Gson().fromJson(recipe, RecipeEntity::class.java))!!
        val query = Query(local.copy(autocompleteSteps = Gson().fromJson(steps, Array<RecipeStep>::class.java).toList()))
        assertEquals(
            listOf(Suggestion("", "dune 0", "", "https://x.example.org/0", false), Suggestion("", "dune 1", "", "https://x.example.org/1", false)),
            client.autocomplete(query, "dune").blockingGet(),
        )
        client.run(listOf(RecipeStep("jump", JsonObject())), linkedMapOf()).test().assertError(IllegalArgumentException::class.java)
    }
}
