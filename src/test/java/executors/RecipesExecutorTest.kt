/*
 * Checks recipe execution end to end against the server that StandInServer starts from
 * api_server.py. The first test opens MainActivity with an import link, waits for a WebView in the
 * activity's container and plays the page's part by hand: it finishes the load and answers each
 * script the recipe evaluates. It then checks the saved list and item. The second test runs
 * autocomplete steps on a RecipesExecutor built directly, and checks that an unknown command
 * fails.
 */
package executors

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.mapper.RecipeMapper
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import models.Suggestion
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.listy.CustomApplication
import pro.listy.domain.model.CloudItem
import pro.listy.network.entity.recipe.RecipeEntity
import pro.listy.presentation.MainActivity
import pro.listy.presentation.StandInServer
import remote.Query
import steps.RecipeStep

@RunWith(RobolectricTestRunner::class)
class RecipesExecutorTest {

    companion object {
        /**
         * A class rule, so the script runs and "app.api.url" is set before the application reads
         * it.
         */
        @ClassRule @JvmField
        val server = StandInServer("api_server.py", "app.api.url")
    }

    /** The server's Boardgames recipe: the page's title and JSON data, cleaned (replace, regex), encoded and picked. */
    @Test
    fun anImportLinkRunsTheServersRecipeInTheAppsWebViewAndSavesTheItem() {
        val url = "https://games.example.org/g/7"
        // evaluateJavascript hands a string result back JSON-encoded, so the ld+json payload is
        // quoted the same way before it is passed to the callback.
        val data = JSONObject.quote("""{"aggregateRating":{"ratingValue":"7.5"}}""")
        val component = ApplicationProvider.getApplicationContext<CustomApplication>().component
        // Reads the current lists once and picks the board-game one, which is null until the
        // recipe's item has been saved; the loop below polls on it.
        fun saved() = runBlocking { component.listsRepositoryProvider.get().observeAll().first() }.firstOrNull { it.type == CloudItem.BOARD_GAME }
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("listy://import?url=$url"))).setup().use { controller ->
            val container = controller.get().binding.webViewsContainer
            var webView: WebView? = null
            var loaded = false
            var answered: ValueCallback<String>? = null
            // The loop idles the main looper and sleeps 20 ms per round, and fails the test after
            // 20 seconds.
            val deadline = System.currentTimeMillis() + 20_000
            while (saved() == null) {
                check(System.currentTimeMillis() < deadline) { "the item was not saved" }
                shadowOf(Looper.getMainLooper()).idle()
                // Caches the first WebView child once it appears, so later rounds and the final
                // assertion still reach it after it has left the container.
                val page = (webView ?: container.getChildAt(0) as? WebView)?.let { webView = it; shadowOf(it) }
                // the page is loaded once asked for
                if (page?.lastLoadedUrl != null && !loaded) loaded = true.also { page.webViewClient.onPageFinished(webView, page.lastLoadedUrl) }
                // The shadow keeps only the last callback, so the identity check answers each
                // evaluateJavascript call once instead of every 20 ms.
                page?.lastEvaluatedJavascriptCallback?.takeIf { it !== answered }?.let {
                    answered = it
                    // Scripts that mention "ld+json" get the rating JSON, and any other script
                    // gets the raw title, with leading spaces and a site suffix, for the recipe to
                    // clean.
                    it.onReceiveValue(if ("ld+json" in page.lastEvaluatedJavascript) data else "\"  Tigris & Euphrates | Example Boardgames\"")
                }
                Thread.sleep(20)
            }
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
            // the downloader released its executor: the WebView left the container
            assertEquals(0, container.childCount)
        }
        val list = saved()!!
        val item = list.items.single()
        assertEquals(listOf("Example Boardgames", "Tigris & Euphrates", url), listOf(list.name, item.title, item.url))
        // "7.5" from ratingValue becomes the 7.5f rating, and QUERY is the cleaned title
        // URL-encoded, with spaces turned to "+" and "&" to "%26".
        assertEquals(7.5f to mapOf("TITLE" to "Tigris & Euphrates", "QUERY" to "Tigris+%26+Euphrates"), item.rating to item.properties)
        component.databaseProvider.get().close()
    }

    @Test
    fun autocompleteKeepsTheSlotsWithATitleAndAUrlAndUnknownCommandsFail() {
        // ${'$'} keeps a literal $ in the raw string. $INPUT becomes the typed text and $N the
        // loop index, so slot 0's title is "dune 0". TITLE runs for N = 0..2 and URL for N = 0..1.
        // The expectation keeps only slots 0 and 1: slot 2 has no URL, and slot 3, though it has
        // both, is not returned.
        val steps = """[
            {"command":"store","params":{"input":"${'$'}INPUT ${'$'}N","output":{"name":"TITLE${'$'}N"},"config":{"loop":{"index":"N","from":0,"to":2,"step":1}}}},
            {"command":"store","params":{"input":"https://x.example.org/${'$'}N","output":{"name":"URL${'$'}N"},"config":{"loop":{"index":"N","from":0,"to":1,"step":1}}}},
            {"command":"store","params":{"input":"--","output":{"name":"TITLE3"}}},
            {"command":"store","params":{"input":"https://x.example.org/3","output":{"name":"URL3"}}}]"""
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Built on a fresh FrameLayout and WebView of its own, with no activity.
        val client = RecipesExecutor(FrameLayout(context), WebView(context))
        val local = RecipeMapper().map(Gson().fromJson("""{"uuid":"m-1","title":"Movies","urls":["https://www.movies.example.org"]}""", RecipeEntity::class.java))!!
        // Keeps the mapped recipe and swaps in only the parsed autocomplete steps.
        val query = Query(local.copy(autocompleteSteps = Gson().fromJson(steps, Array<RecipeStep>::class.java).toList()))
        assertEquals(
            listOf(Suggestion("", "dune 0", "", "https://x.example.org/0", false), Suggestion("", "dune 1", "", "https://x.example.org/1", false)),
            client.autocomplete(query, "dune").blockingGet(),
        )
        // test() subscribes with a TestObserver; the unknown "jump" command must end the run with
        // IllegalArgumentException.
        client.run(listOf(RecipeStep("jump", JsonObject())), linkedMapOf()).test().assertError(IllegalArgumentException::class.java)
    }
}
