/*
 * Checks the home screen of lists in an activity built with Robolectric.buildActivity. It covers
 * row labels with item counts, search filtering, live updates after a repository change, and
 * deletion through a row's popup menu. Data is seeded and onboarding marked done before the
 * activity starts, so the start destination is the lists screen. awaitUntil polls the row
 * contents, and the database is closed once the activity is torn down.
 */
package pro.listy.presentation.lists

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.lists.ListCreationParams
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.domain.model.SyncState
import pro.listy.presentation.MainActivity
import pro.listy.presentation.awaitUntil

@RunWith(RobolectricTestRunner::class)
class ListsFragmentTest {

    /**
     * Taken from the application object; the test relies on these repositories feeding the
     * activity started later.
     */
    private val component = ApplicationProvider.getApplicationContext<CustomApplication>().component

    @Test
    fun theHomeShowsSearchesAndDeletesTheLists() = runBlocking {
        // The lists destination asserted below needs this flag set before the activity is built.
        component.preferencesStoreProvider.get().writeBoolean("onboarding", true)
        val lists = component.listsRepositoryProvider.get()
        // Only the Films id is kept; it is used for the rename and the delete later on.
        val films = lists.createList(ListCreationParams("Films", CloudItem.MOVIE, Date(1), Date(1), 0))
        lists.createList(ListCreationParams("Books", CloudItem.BOOK, Date(1), Date(1), 1))
        for (title in listOf("Alien", "Heat")) {
            component.itemsRepositoryProvider.get().addItem(films, Item(title = title, type = CloudItem.MOVIE, creation = Date(1), update = Date(1)))
        }
        // a soft-deleted item is not counted
        component.itemsRepositoryProvider.get().addItem(films, Item(title = "Gone", type = CloudItem.MOVIE, creation = Date(1), update = Date(1), status = SyncState.PENDING))
        // use closes the activity controller when the block ends, even when an assertion fails.
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            assertEquals(R.id.lists, host.navController.currentDestination?.id)
            val recycler = activity.findViewById<RecyclerView>(R.id.lists)
            // Joins each row's name and count with a space. For example, "Films 2" means two
            // counted items; the PENDING item is left out.
            fun rows() = (0 until recycler.childCount).map { recycler.getChildAt(it) }
                .map { it.findViewById<TextView>(R.id.list_name).text.toString() + " " + it.findViewById<TextView>(R.id.list_count).text }
            awaitUntil { rows().size == 2 }
            // Films is expected before Books.
            assertEquals(listOf("Films 2", "Books 0"), rows())

            val search = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
            search.expandActionView()
            (search.actionView as SearchView).setQuery("heat", false)
            awaitUntil { rows().size == 1 }
            assertEquals(listOf("Films 2"), rows())
            // Only the first element of each recorded event is checked, for the list_search name.
            assertTrue(component.amplitudeProvider.get().events.any { it.first == "list_search" })
            // the home follows a change made elsewhere, and the search keeps filtering the new rows
            lists.update(lists.getList(films)!!.copy(name = "Movies"))
            // After the rename, "heat" still matches through the item, so "Movies 2" is the only
            // row.
            awaitUntil { rows() == listOf("Movies 2") }

            recycler.getChildAt(0).findViewById<android.view.View>(R.id.list_menu_button).performClick()
            // performIdentifierAction fires the delete item on the popup's menu without touching
            // the popup's views.
            ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.action_delete, 0)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Confirming the dialog removes Films; Books remains.
            awaitUntil { rows() == listOf("Books 0") }
            assertNull(lists.getList(films))
        }
        component.databaseProvider.get().close()
    }
}
