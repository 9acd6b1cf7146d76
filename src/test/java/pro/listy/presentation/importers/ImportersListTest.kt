/*
 * Walks from the completed screen to one third-party importer against the api_server.py process.
 * It navigates directly to completedScreenFragment, taps the import action and picks an importer
 * listed by the server. It then checks the arguments handed to the third_party_import destination,
 * and that the export step opens their help URL. Each step waits in until, which idles the main
 * looper so the navigation and the server responses are handled.
 */
package pro.listy.presentation.importers

import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.presentation.MainActivity
import pro.listy.presentation.StandInServer
import pro.listy.presentationcommon.model.ItemTypeUiModel

@RunWith(RobolectricTestRunner::class)
class ImportersListTest {

    companion object {
        @ClassRule @JvmField
        val server = StandInServer("api_server.py", "app.api.url")
    }

    /**
     * Runs during construction, before the compose rule launches MainActivity, so the activity
     * starts with onboarding marked done.
     */
    init {
        ApplicationProvider.getApplicationContext<CustomApplication>().component.preferencesStoreProvider.get().writeBoolean("onboarding", true)
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Waits up to 20 seconds, idling the main looper before each check so that posted work runs.
     */
    private fun until(check: () -> Boolean) = rule.waitUntil(20_000) { ShadowLooper.idleMainLooper(); check() }

    /**
     * runCatching turns a missing node into false.
     */
    private fun shows(text: String) = runCatching { rule.onNodeWithText(text).assertExists() }.isSuccess

    @Test
    fun theCompletedScreenOpensTheServersImportersAndTheImportWithItsHelpPage() {
        val navController = (rule.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val type = ItemTypeUiModel(CloudItem.MOVIE, "Movies", 0, "movie")
        // Navigation must happen on the UI thread; the bundle carries the list id, the item type
        // and the transition name that the screen reads.
        rule.runOnUiThread { navController.navigate(R.id.completedScreenFragment, bundleOf("listId" to 1L, "itemType" to type, "transitionName" to "")) }
        val import = rule.activity.getString(R.string.onboarding_completed_action_import)
        until { shows(import) }
        rule.onNodeWithText(import).performClick()
        until { shows("TV show tracker") }
        rule.onNodeWithText("TV show tracker").performClick()
        until { navController.currentDestination?.id == R.id.third_party_import }
        val args = navController.currentBackStackEntry!!.arguments!!
        // The chosen importer must arrive as "tv_time", with its import marked available.
        assertEquals("tv_time", args.getString("platformId"))
        assertTrue(args.getBoolean("importAvailable"))
        // the server gives it no help page: the app's own one
        assertEquals("https://support.example/help/import-from-tv-time/?utm_source=android-app", args.getString("platformLinkUrl"))
        rule.onNodeWithText(rule.activity.getString(R.string.importer_step_export)).performClick()
        // Clicking the export step starts an activity whose data is that help URL.
        assertEquals(Uri.parse(args.getString("platformLinkUrl")), shadowOf(rule.activity).nextStartedActivity.data)
    }
}
