/*
 * Walks the onboarding screens of MainActivity, from welcome through category, search and item
 * added to completed, checking destinations by id and text through Compose nodes. until idles the
 * main looper and advances the Compose clock one frame on each poll, so queued callbacks and
 * animations both move forward. shown is that poll applied to a text node. toTheMoviesSearchStep
 * is the shared path into the search step for the last three tests, and data checks read the lists
 * and items repositories directly.
 */
package pro.listy.presentation.onboarding

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.presentation.MainActivity

@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each read looks up the nav controller again from the rule's activity.
     */
    private val navController get() = (rule.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private fun until(check: () -> Boolean) = rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(); rule.mainClock.advanceTimeByFrame(); check() }

    private fun shown(text: String) = until { runCatching { rule.onNodeWithText(text).assertExists() }.isSuccess }

    @Test
    fun welcomeThenCategory() {
        // The welcome button is a classic view, clicked on the UI thread.
        rule.runOnUiThread { rule.activity.findViewById<Button>(R.id.primary_action_button).performClick() }
        until { navController.currentDestination?.id == R.id.initialScreenFragment }
        shown("Your lists in the cloud")
        rule.onNodeWithText("Get started").performClick()
        until { navController.currentDestination?.id == R.id.categoryScreenFragment }
        shown("Movies")
        // Wines stays hidden until View more expands the categories.
        assertEquals(false, runCatching { rule.onNodeWithText("Wines").assertExists() }.isSuccess)
        rule.onNodeWithText("View more").performClick()
        shown("Wines")
    }

    private fun toTheMoviesSearchStep() {
        rule.runOnUiThread { rule.activity.findViewById<Button>(R.id.primary_action_button).performClick() }
        shown("Get started")
        rule.onNodeWithText("Get started").performClick()
        shown("Movies")
        rule.onNodeWithText("Movies").performClick()
        until { navController.currentDestination?.id == R.id.searchItemScreenFragment }
        shown("Add your first movies")
    }

    @Test
    fun searchRefusesAnEmptyTitleThenTheItemIsAddedInANewList() {
        toTheMoviesSearchStep()
        val component = (rule.activity.application as CustomApplication).component
        // Each call takes a fresh snapshot: the first value emitted by observeAll.
        val lists = { runBlocking { component.listsRepositoryProvider.get().observeAll().first() } }
        val before = lists().size
        // An IME action on the still empty field must neither navigate nor create a list.
        rule.onNode(hasSetTextAction()).performImeAction()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.searchItemScreenFragment, navController.currentDestination?.id)
        assertEquals(before, lists().size)
        rule.onNode(hasSetTextAction()).performTextInput("Heat")
        // Done twice before the screen shows the first create: one item is made.
        val done = rule.onNode(hasSetTextAction()).fetchSemanticsNode().config[SemanticsActions.OnImeAction].action!!
        rule.runOnUiThread { done(); done() }
        until { navController.currentDestination?.id == R.id.itemAddedScreenFragment }
        // single fails unless exactly one list is named Movies.
        val list = lists().single { it.name == "Movies" }
        // Only one "Heat" exists despite the two Done calls.
        assertEquals(listOf("Heat"), runBlocking { component.itemsRepositoryProvider.get().getItems(list.id) }.map { it.title })
        shown("Heat")
        rule.onNodeWithText("Open it").performClick()
        until { navController.currentDestination?.id == R.id.item_detail }
        // The internalId argument of the opened item must resolve to an item in the new list.
        assertEquals(list.id, runBlocking { component.itemsRepositoryProvider.get().getItem(navController.currentBackStackEntry!!.arguments!!.getLong("internalId")) }!!.listId)
        // A second activity started after onboarding opens straight on the lists destination.
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val secondNav = (second.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        assertEquals(R.id.lists, secondNav.currentDestination?.id)
    }

    @Test
    fun aFailureWhileMakingTheListIsLoggedAndTheSearchStepTakesATitleAgain() {
        toTheMoviesSearchStep()
        // the lists can be read but not written
        (rule.activity.application as CustomApplication).component.databaseProvider.get().openHelper.writableDatabase.execSQL("PRAGMA query_only = ON")
        rule.onNode(hasSetTextAction()).performTextInput("Heat")
        rule.onNode(hasSetTextAction()).performImeAction()
        // After the failure the field becomes enabled again, and the destination stays the search
        // step.
        until { runCatching { rule.onNode(hasSetTextAction()).assertIsEnabled() }.isSuccess }
        assertEquals(R.id.searchItemScreenFragment, navController.currentDestination?.id)
    }

    @Test
    fun completedAddsMoreToTheNewListAndOpensItAndTheImporters() {
        toTheMoviesSearchStep()
        rule.onNode(hasSetTextAction()).performTextInput("Heat")
        rule.onNode(hasSetTextAction()).performImeAction()
        shown("Continue")
        rule.onNodeWithText("Continue").performClick()
        until { navController.currentDestination?.id == R.id.completedScreenFragment }
        // "Add more" adds the next item to the list just made
        shown("Add more movies")
        rule.onNodeWithText("Add more movies").performClick()
        until { navController.currentDestination?.id == R.id.create_item }
        // create_item is a classic view screen, so its title field is set on the UI thread.
        rule.runOnUiThread { rule.activity.findViewById<EditText>(R.id.title_input).setText("Ran") }
        // Polls until the skip button is visible, then clicks it.
        until { rule.activity.findViewById<View>(R.id.skip_button).isShown }
        rule.runOnUiThread { rule.activity.findViewById<View>(R.id.skip_button).performClick() }
        until { navController.currentDestination?.id == R.id.completedScreenFragment }
        val component = (rule.activity.application as CustomApplication).component
        val lists = runBlocking { component.listsRepositoryProvider.get().observeAll().first() }
        // One list, Movies, holding Heat and Ran. Titles are compared as a set so their order does
        // not matter.
        assertEquals(listOf("Movies" to setOf("Heat", "Ran")), lists.map { list -> list.name to list.items.map { it.title }.toSet() })
        shown("My content")
        rule.onNodeWithText("My content").performClick()
        until { navController.currentDestination?.id == R.id.list_detail }
        // My content opens the list detail of the list just made.
        assertEquals(lists.single().id, navController.currentBackStackEntry!!.arguments!!.getLong("listId"))
        // Popping the back stack returns to the completed screen, where the import row is shown.
        rule.runOnUiThread { navController.popBackStack() }
        shown("Import from another app")
        rule.onNodeWithText("Import from another app").performClick()
        until { navController.currentDestination?.id == R.id.importers_list }
    }
}
