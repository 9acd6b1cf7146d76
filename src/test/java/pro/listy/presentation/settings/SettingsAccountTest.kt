/*
 * Drives the settings screen through sign-in, cloud sync, sign-out and the yearly recap row,
 * against the server run by the StandInServer class rule from supabase_server.py. Preferences are
 * written in init, before the compose rule launches MainActivity. As a result, onboarding is
 * skipped and the ListyWrapped flag is on when the screen first reads them. until idles the main
 * looper on each poll, and shows turns a missing node into false.
 */
package pro.listy.presentation.settings

import android.content.Context
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.cloud.CloudList
import app.lists.ListCreationParams
import app.wrapped.ListyWrapped
import com.amplitude.experiment.ExperimentClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.compose.auth.ComposeAuth
import io.github.jan.supabase.compose.auth.composable.NativeSignInResult
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.presentation.MainActivity
import pro.listy.presentation.StandInServer
import pro.listy.subscription.Purchases
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SettingsAccountTest {

    companion object {
        /**
         * As a class rule, one server lives for every test in the class.
         */
        @ClassRule @JvmField
        val server = StandInServer("supabase_server.py", "app.supabase.url")
    }

    private val application = ApplicationProvider.getApplicationContext<CustomApplication>()

    /**
     * Kotlin runs this block before the rule property below is created, so these writes land
     * before MainActivity launches.
     */
    init {
        application.component.preferencesStoreProvider.get().writeBoolean("onboarding", true)
        application.getSharedPreferences(ExperimentClient.SETTINGS, Context.MODE_PRIVATE).edit().putString(ListyWrapped.FLAG, "on").commit()
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val host get() = rule.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun until(check: () -> Boolean) = rule.waitUntil(20_000) { ShadowLooper.idleMainLooper(); check() }

    private fun shows(text: String) = runCatching { rule.onNodeWithText(text).assertExists() }.isSuccess

    private fun openSettings() {
        // Settings are opened through the toolbar menu, and "Rate the app" showing marks the
        // screen as loaded.
        rule.runOnUiThread { rule.activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_settings, 0) }
        until { shows("Rate the app") }
    }

    @Test
    fun signInSyncSignOutAndTheRecapRow() {
        val supabase = application.component.supabaseClientProvider.get()
        // The list is created before sign-in, so sync has something to upload.
        runBlocking { application.component.listsRepositoryProvider.get().createList(ListCreationParams("Films", CloudItem.MOVIE, Date(), Date(), 0)) }
        openSettings()

        // Native sign-in is set up to succeed as "user-settings". The checks below expect that
        // account on screen and as the Purchases user id.
        ComposeAuth.chooseForTest(NativeSignInResult.Success, "user-settings")
        rule.onNodeWithText("Sign in").performScrollTo().performClick()
        until { shows("user-settings@example.org") }
        until { Purchases.appUserId == "user-settings" }

        // Sync on: the spinner stands in for the label while the list goes up; then On, and the server holds the list.
        rule.onNodeWithText("Cloud sync").performClick()
        until { shows("On") }
        // Reads the server's lists table directly; only Films must be there.
        assertEquals(listOf("Films"), runBlocking { supabase.postgrest["lists"].select().decodeList<CloudList>() }.map { it.name })

        rule.onNodeWithText("Sign out").performScrollTo().performClick()
        // Sign-out returns to the lists destination and leaves no auth session.
        until { host.navController.currentDestination?.id == R.id.lists }
        assertNull(supabase.auth.currentSessionOrNull())

        openSettings()
        // Signed out, the Sign in row shows again.
        rule.onNodeWithText("Sign in").performScrollTo().assertExists()
        // The recap row appears because the flag was set in init, and it opens yearly_wrapped.
        rule.onNodeWithText("Your year in lists").performScrollTo().performClick()
        until { host.navController.currentDestination?.id == R.id.yearly_wrapped }
    }
}
