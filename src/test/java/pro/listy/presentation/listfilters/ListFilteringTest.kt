/*
 * Drives the list detail screen through its sort-and-filter sheet in a Robolectric run of
 * MainActivity, and checks both the rows shown and the settings stored on the list. The test seeds
 * a list of three items straight through the repositories and navigates to the detail screen.
 * After each tap in the sheet, it polls the RecyclerView rows until they match, idling the main
 * looper on each poll so queued database callbacks get delivered. Finally it reads the list back
 * to confirm that the sheet's choices were saved as its sorting option, sorting order and filter
 * option.
 */
package pro.listy.presentation.listfilters

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.lists.ListCreationParams
import filter.FilterOption
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.presentation.MainActivity
import sorting.SortingOption
import sorting.SortingOrder
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ListFilteringTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun theSheetSortsAndFiltersTheListDetail() {
        val component = (rule.activity.application as CustomApplication).component
        val lists = component.listsRepositoryProvider.get()
        // Items get creation dates of 1, 2 and 3 ms in title order, and only "Heat" is marked.
        // Every expected row order below rests on these two facts.
        val id = runBlocking {
            lists.createList(ListCreationParams("Films", CloudItem.MOVIE, Date(1), Date(1), 0)).also { id ->
                listOf("Heat", "Alien", "Ran").forEachIndexed { i, title ->
                    component.itemsRepositoryProvider.get().addItem(id, Item(title = title, type = CloudItem.MOVIE, marked = title == "Heat", creation = Date(i + 1L), update = Date(1)))
                }
            }
        }
        val navController = (rule.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        rule.runOnUiThread { navController.navigate(R.id.list_detail, bundleOf("listId" to id)) }
        // Reads the title of each row attached to the RecyclerView. It returns an empty list while
        // the detail view is not inflated yet, so early polls fail quietly instead of throwing.
        fun rows(): List<String> {
            val recycler = rule.activity.findViewById<RecyclerView>(R.id.items) ?: return emptyList()
            return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.item_title).text.toString() }
        }
        // Each poll first runs the main looper's pending work, then checks. The wait gives up
        // after 10 seconds.
        fun until(check: () -> Boolean) = rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); check() }
        // Before any choice in the sheet, rows show newest creation first: Ran (3), Alien (2),
        // Heat (1).
        until { rows() == listOf("Ran", "Alien", "Heat") }

        // The toolbar item is triggered through the menu itself, on the UI thread, because the
        // toolbar is a classic view.
        rule.runOnUiThread { rule.activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_sort_and_filter, 0) }
        // assertExists throws until the Compose node appears; runCatching turns it into a
        // true/false condition for polling.
        until { runCatching { rule.onNodeWithText("Name").assertExists() }.isSuccess }
        rule.onNodeWithText("Name").performClick()
        rule.onNodeWithText("Ascending").performClick()
        // Name with Ascending sorts by title: Alien, Heat, Ran.
        until { rows() == listOf("Alien", "Heat", "Ran") }
        // Below the sheet's first height: clicked through its semantics.
        rule.onNodeWithText("Not marked").performSemanticsAction(SemanticsActions.OnClick)
        // Not marked drops Heat, the only marked item, and keeps the alphabetical order.
        until { rows() == listOf("Alien", "Ran") }
        val list = runBlocking { lists.getList(id)!! }
        // The three stored fields are compared as one list, so a single failure message reports
        // all of them.
        assertEquals(listOf(SortingOption.ALPHABETICAL, SortingOrder.ASC, FilterOption.UNMARKED), listOf(list.sortingOption, list.sortingOrder, list.filterOption))
    }
}
