/*
 * Robolectric test of signing in from the list options sheet and then publishing a list. It starts
 * signed out, opens the sheet for a new list and taps its first toggle three times, each time
 * after ComposeAuth.chooseForTest picks the native sign-in result, and waits for the matching
 * AuthState. After the success it checks that "user-1" reached Crashlytics, Firebase Analytics,
 * Purchases and an Amplitude "user_signed_in" event. It then checks that the list's link under the
 * server's base shows, stays after the sheet is reopened, and goes when the toggle is tapped
 * again.
 */
package pro.listy.presentationcommon.auth

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.lists.ListCreationParams
import com.google.firebase.analytics.FirebaseAnalytics
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.compose.auth.ComposeAuth
import io.github.jan.supabase.compose.auth.composable.NativeSignInResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import pro.listy.presentation.listoptions.ListOptionsFragment
import pro.listy.subscription.Purchases
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    companion object {
        @ClassRule @JvmField
        val server = StandInServer("supabase_server.py", "app.supabase.url")
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** The list options' publish switch asks a signed-out user to sign in first, then publishes and shows the link. */
    @Test
    fun signInFromTheListOptionsGivesItsStatesAndThePublishedListItsLink() {
        val component = (rule.activity.application as CustomApplication).component
        // The test starts signed out, and the session is cleared again at the end so it is not
        // carried into later tests.
        runBlocking { component.supabaseClientProvider.get().auth.clearSession() }
        val id = runBlocking { component.listsRepositoryProvider.get().createList(ListCreationParams("Books", CloudItem.BOOK, Date(), Date(), 0)) }
        val navHost = rule.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        fun open() {
            rule.runOnUiThread { navHost.navController.navigate(R.id.action_lists_to_list_options, bundleOf("listId" to id)) }
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); rule.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        }
        // Polls until the presence of a node containing the share link equals shown, so it can
        // wait both for the link to appear and for it to go.
        fun linkShown(shown: Boolean) = rule.waitUntil(10_000) {
            ShadowLooper.idleMainLooper()
            rule.onAllNodes(hasText("${server.base}/share/", substring = true)).fetchSemanticsNodes().isNotEmpty() == shown
        }
        open()
        // The sheet just navigated to is the last fragment of the nav host's child manager.
        val viewModel = (navHost.childFragmentManager.fragments.last() as ListOptionsFragment).viewModel()
        fun signIn(result: NativeSignInResult, state: AuthState) {
            ComposeAuth.chooseForTest(result, "user-1")
            rule.onAllNodes(isToggleable()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); viewModel.authState.value == state }
        }

        // Order matters: Error keeps its message, ClosedByUser goes back to Idle, and only the
        // last one, Success, leaves "user-1" signed in for the rest of the test.
        signIn(NativeSignInResult.Error("no account"), AuthState.Error("no account"))
        signIn(NativeSignInResult.ClosedByUser, AuthState.Idle)
        signIn(NativeSignInResult.Success, AuthState.SignedIn("user-1"))
        val analytics = component.analyticsManagerProvider.get()
        assertEquals(listOf("user-1", "user-1", "user-1"), listOf(analytics.crashlytics.userId, FirebaseAnalytics.getInstance(rule.activity).userId, Purchases.appUserId))
        assertTrue(analytics.amplitude.events.any { it.first == "user_signed_in" && it.second["provider"] == "google" })

        // the sign-in replays the switch: the list is published and the sheet shows its link, also when opened again
        linkShown(true)
        rule.runOnUiThread { navHost.navController.popBackStack() }
        open()
        linkShown(true)
        rule.onAllNodes(isToggleable()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        linkShown(false)
        runBlocking { component.supabaseClientProvider.get().auth.clearSession() }
    }
}
