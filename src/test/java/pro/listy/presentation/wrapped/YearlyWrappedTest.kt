/*
 * Robolectric test of the yearly recap. It stores lists and items through the app's repositories,
 * turns the ListyWrapped flag on through the experiment settings, and navigates to
 * YearlyWrappedFragment. It then waits for the view model's payload and the WebView, and plays the
 * page-finished event and two script replies by hand, checking that a FUNCTION_NOT_FOUND reply
 * leads to a second injection. The JSON passed to WRAPPED is parsed and its counts are checked.
 * Finally, Share must start a chooser around an ACTION_SEND intent that carries the page's URL.
 */
package pro.listy.presentation.wrapped

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.lists.ListCreationParams
import app.wrapped.ListyWrapped
import com.amplitude.experiment.ExperimentClient
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.presentation.MainActivity
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class YearlyWrappedTest {

    private val application = ApplicationProvider.getApplicationContext<CustomApplication>()
    private val component = application.component

    init {
        component.preferencesStoreProvider.get().writeBoolean("onboarding", true)
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Each poll advances the paused main looper by 100 ms, so tasks posted with a delay also run,
     * not only the ready ones.
     */
    private fun until(check: () -> Boolean) = rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); check() }

    /**
     * Depth-first search of the view tree that gives the first WebView found, or null when there
     * is none.
     */
    private fun webViewIn(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

    @Test
    fun theRecapPageReceivesThisYearsPayloadAfterARetryAndIsShared() {
        val now = Date()
        runBlocking {
            val films = component.listsRepositoryProvider.get().createList(ListCreationParams("Films", CloudItem.MOVIE, now, now, 0))
            val books = component.listsRepositoryProvider.get().createList(ListCreationParams("Books", CloudItem.BOOK, now, now, 1))
            val items = component.itemsRepositoryProvider.get()
            items.addItem(films, Item(title = "Alien", rating = 8f, type = CloudItem.MOVIE, creation = now, update = now))
            items.addItem(films, Item(title = "Heat", rating = 7f, marked = true, type = CloudItem.MOVIE, creation = now, update = now))
            // This marked film is created at Date(1), in 1970, so it falls outside this year and
            // the counts below leave it out. With Alien, Heat and Dune created now, itemsAdded is
            // 3 and completedTasks is 1 (Heat, the only marked item left). Movies counts 2 added
            // and 1 completed, and Books counts 1 and 0.
            items.addItem(films, Item(title = "Old", marked = true, type = CloudItem.MOVIE, creation = Date(1), update = Date(1)))
            items.addItem(books, Item(title = "Dune", type = CloudItem.BOOK, creation = now, update = now))
        }
        val gate = ListyWrapped(ExperimentClient(application))
        // With no entry for ListyWrapped.FLAG in the experiment settings the variant is "off", so
        // the gate is closed. commit() writes synchronously, so the next check already sees "on".
        assertFalse(gate.isAvailable())
        application.getSharedPreferences(ExperimentClient.SETTINGS, Context.MODE_PRIVATE).edit().putString(ListyWrapped.FLAG, "on").commit()
        assertTrue(gate.isAvailable())

        val host = rule.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        rule.runOnUiThread { host.navController.navigate(R.id.action_to_yearly_wrapped) }
        // The fragment is looked up only once its view model holds a payload, so the cast below
        // finds YearlyWrappedFragment.
        until { (host.childFragmentManager.primaryNavigationFragment as? YearlyWrappedFragment)?.viewModel?.payload != null }
        val fragment = host.childFragmentManager.primaryNavigationFragment as YearlyWrappedFragment
        until { webViewIn(fragment.requireView()) != null }
        val webView = webViewIn(fragment.requireView())!!
        assertEquals("file:///android_asset/wrapped.html", shadowOf(webView).lastLoadedUrl)

        // The page has loaded, but its script has not defined WRAPPED yet: the injection is tried again.
        rule.runOnUiThread { shadowOf(webView).webViewClient.onPageFinished(webView, webView.url) }
        until { shadowOf(webView).lastEvaluatedJavascriptCallback != null }
        val first = shadowOf(webView).lastEvaluatedJavascriptCallback
        // evaluateJavascript hands its result over JSON-encoded, hence the quotes inside the
        // string.
        rule.runOnUiThread { first.onReceiveValue("\"FUNCTION_NOT_FOUND\"") }
        // A callback object different from first means a second evaluateJavascript call, which is
        // the retry.
        until { shadowOf(webView).lastEvaluatedJavascriptCallback !== first }
        rule.runOnUiThread { shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"SUCCESS\"") }
        until { fragment.viewModel.isInjected }

        // Pulls the argument of the WRAPPED(...) call out of the last evaluated script; the greedy
        // group runs to the last ");".
        val payload = JSONObject(Regex("WRAPPED\\((.*)\\);").find(shadowOf(webView).lastEvaluatedJavascript)!!.groupValues[1])
        // The expected year is taken from a UTC calendar.
        assertEquals(Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.YEAR), payload.getInt("year"))
        val slides = payload.getJSONObject("slides")
        val global = slides.getJSONObject("global")
        assertEquals(3, global.getInt("itemsAdded"))
        assertEquals(1, global.getInt("completedTasks"))
        assertEquals("Movies", global.getJSONObject("topCategory").getString("name"))
        val categories = slides.getJSONArray("categoriesStats")
        // joinToString separates with ", ", so the order of the array is checked too: Movies
        // first, then Books.
        assertEquals("Movies 2 1, Books 1 0", (0 until categories.length()).joinToString { categories.getJSONObject(it).run { "${getString("name")} ${getInt("added")} ${getInt("completed")}" } })
        assertEquals("Heat", slides.getJSONObject("topCompletedCategory1").getJSONArray("items").getJSONObject(0).getString("name"))
        val pending = slides.getJSONArray("pendingOperations")
        assertEquals(1, pending.length())
        assertEquals("Movies Alien", pending.getJSONObject(0).run { "${getString("label")} ${getString("name")}" })

        rule.onNodeWithText("Share").performClick()
        until { shadowOf(rule.activity).peekNextStartedActivity() != null }
        // The started activity is a chooser, and its EXTRA_INTENT holds the send intent.
        val send = shadowOf(rule.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("file:///android_asset/wrapped.html", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
