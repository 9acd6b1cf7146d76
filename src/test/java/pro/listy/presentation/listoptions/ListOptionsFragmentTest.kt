/*
 * Exercises the list options screen end to end: rename, pick an icon, switch on the lock, then
 * delete. Each change is checked by reading the list back from the repository rather than from the
 * UI. readsBack polls getList while idling the main looper, so each step waits for its write to
 * land before the next tap. After deletion, the test also expects navigation to reach the
 * onboarding destination.
 */
package pro.listy.presentation.listoptions

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.lists.ListCreationParams
import app.lists.ListModel
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.presentation.MainActivity
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ListOptionsFragmentTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun theOptionsRenameSetTheIconLockAndDeleteTheList() {
        val repository = (rule.activity.application as CustomApplication).component.listsRepositoryProvider.get()
        val id = runBlocking { repository.createList(ListCreationParams("Books", CloudItem.BOOK, Date(), Date(), 0)) }
        val navController = (rule.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // The action id is navigated from the current destination, and the listId argument picks
        // the list just created.
        rule.runOnUiThread { navController.navigate(R.id.action_lists_to_list_options, bundleOf("listId" to id)) }
        // Room resumes its callers on the main looper, which the waits below keep running.
        fun until(check: () -> Boolean) = rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); check() }
        // getList returns null once the list is gone, and the final delete check relies on that.
        fun readsBack(check: (ListModel?) -> Boolean) = until { check(runBlocking { repository.getList(id) }) }

        // The name field shows "Books" once the screen has loaded the list. The rename can only
        // start after that.
        rule.waitUntil(10_000) { runCatching { rule.onNodeWithText("Books").assertExists() }.isSuccess }
        rule.onNodeWithText("Books").performTextReplacement("Novels")
        // The replacement is followed by an IME action, as a keyboard Done would send. readsBack
        // then waits for the stored name.
        rule.onNodeWithText("Novels").performImeAction()
        readsBack { it?.name == "Novels" }

        // The first clickable node on the screen is taken to open the icon picker. Adding a
        // clickable node above it would change what this taps.
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        // The icon is found by its content description, which is the same text expected as the
        // stored iconName.
        rule.onNodeWithContentDescription("Outlined.StarBorder").performClick()
        readsBack { it?.iconName == "Outlined.StarBorder" }

        // The lock switch is taken to be the last toggleable node. It is clicked through its
        // semantics action rather than a touch.
        rule.onAllNodes(isToggleable()).onLast().performSemanticsAction(SemanticsActions.OnClick)
        readsBack { it?.secure == true }

        rule.onNodeWithText("Delete list").performSemanticsAction(SemanticsActions.OnClick)
        readsBack { it == null }
        // With its only list deleted, the app is expected to move to the onboarding destination.
        until { navController.currentDestination?.id == R.id.onboardingFragment }
    }
}
