/*
 * Robolectric UI tests of the settings screen, reached from MainActivity's toolbar menu. Each test
 * opens settings through openSettings, which also checks the navigation destination, then taps one
 * entry. The Pro banner must start PaywallActivity with the source extra "settings", and that
 * activity must show the unavailable text. "Rate the app" must launch exactly one review flow on
 * the running activity. ReviewManager.launched is state shared across tests, so the rating test
 * empties it first.
 */
package pro.listy.presentation.settings

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.review.ReviewManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.presentation.MainActivity
import pro.listy.subscription.PaywallActivity

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    /**
     * Runs while the test instance is built, before the rule launches MainActivity, so the
     * activity starts with "onboarding" already true.
     */
    init {
        ApplicationProvider.getApplicationContext<CustomApplication>().component.preferencesStoreProvider.get().writeBoolean("onboarding", true)
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Turns the assertion into a Boolean, so it can be polled inside waitUntil without throwing.
     */
    private fun shows(text: String) = runCatching { rule.onNodeWithText(text).assertExists() }.isSuccess

    /** Opens the settings from the lists home's toolbar menu; the version shows at the end. */
    private fun openSettings() {
        rule.runOnUiThread { rule.activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_settings, 0) }
        // Robolectric's main looper is paused, so each poll drains it to let the menu action, the
        // navigation and the composition run; the wait gives up after 10 000 ms.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); shows("Rate the app") }
        val host = rule.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.settings, host.navController.currentDestination?.id)
        rule.onNodeWithText("1.3.4").performScrollTo().assertExists()
    }

    @Test
    fun theProBannerOpensThePaywallWhichTellsUnpaid() {
        openSettings()
        rule.onNodeWithText("Get Listy Pro").performScrollTo().performClick()
        // Robolectric records the intent instead of starting the activity, and this call also
        // removes it from the queue.
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(PaywallActivity::class.java.name, started.component?.className)
        assertEquals("settings", started.getStringExtra("source"))
        Robolectric.buildActivity(PaywallActivity::class.java, started).setup().use {
            assertEquals(rule.activity.getString(R.string.paywall_unavailable), (it.get().window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
        }
    }

    @Test
    fun rateTheAppOpensTheReviewFlowOverTheApp() {
        // launched lives in the companion object and can still hold activities from earlier tests.
        ReviewManager.launched.clear()
        openSettings()
        rule.onNodeWithText("Rate the app").performScrollTo().performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); ReviewManager.launched.isNotEmpty() }
        assertSame(rule.activity, ReviewManager.launched.single())
    }
}
