/*
 * Tests the list detail screen for one movie list holding three items. It covers the rows and the
 * search, the per-row menu, and deleting the list. openFilms seeds onboarding, the list and its
 * items, opens MainActivity, taps the single list, and waits for three rows before calling the
 * test body. The body receives the activity and a row reader. films keeps the new list's id so the
 * tests can query the repository. Each test body runs inside openFilms's runBlocking, and the
 * database is closed once the activity has finished.
 */
package pro.listy.presentation.listdetail

import android.content.DialogInterface
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.lists.ListCreationParams
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.domain.model.SyncState
import pro.listy.presentation.MainActivity
import pro.listy.presentation.awaitUntil
import pro.listy.subscription.PaywallActivity

@RunWith(RobolectricTestRunner::class)
class ListDetailFragmentTest {

    private val component = ApplicationProvider.getApplicationContext<CustomApplication>().component
    private val items = component.itemsRepositoryProvider.get()
    /**
     * Set by openFilms before the test body runs.
     */
    private var films = 0L

    private fun openFilms(test: (MainActivity, () -> List<String>) -> Unit) = runBlocking {
        component.preferencesStoreProvider.get().writeBoolean("onboarding", true)
        films = component.listsRepositoryProvider.get().createList(ListCreationParams("Films", CloudItem.MOVIE, Date(1), Date(1), 0))
        // Creation dates of 1, 2 and 3 ms make Alien the oldest and Ran the newest. The
        // newest-first order check depends on this.
        listOf("Alien", "Heat", "Ran").forEachIndexed { i, title ->
            items.addItem(films, Item(title = title, type = CloudItem.MOVIE, creation = Date(i + 1L), update = Date(1)))
        }
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val lists = activity.findViewById<RecyclerView>(R.id.lists)
            awaitUntil { lists.childCount == 1 }
            lists.getChildAt(0).performClick()
            // Returns an empty list while the items recycler is absent, so it can be polled before
            // the screen appears. Titles are read in child order.
            fun rows(): List<String> {
                val recycler = activity.findViewById<RecyclerView>(R.id.items) ?: return emptyList()
                return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.item_title).text.toString() }
            }
            awaitUntil { rows().size == 3 }
            test(activity, ::rows)
        }
        component.databaseProvider.get().close()
    }

    @Test
    fun theDetailShowsTheItemsAndSearchesThem() = openFilms { activity, rows ->
        assertEquals("Films", activity.findViewById<Toolbar>(R.id.toolbar).title)
        // Recently added first.
        assertEquals(listOf("Ran", "Heat", "Alien"), rows())
        val search = activity.findViewById<EditText>(R.id.search_field)
        search.setText("he")
        // The query is submitted with the Done editor action. "he" matches only Heat.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        awaitUntil { rows().size == 1 }
        assertEquals(listOf("Heat"), rows())
        search.setText("zzz")
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        awaitUntil { rows().isEmpty() }
        // When nothing matches, the empty view shows. The clear button must bring back all three
        // rows and hide the empty view again.
        assertTrue(activity.findViewById<TextView>(R.id.empty_view).isShown)
        activity.findViewById<android.view.View>(R.id.clear_search_button).performClick()
        awaitUntil { rows().size == 3 }
        assertFalse(activity.findViewById<TextView>(R.id.empty_view).isShown)
    }

    @Test
    fun theItemMenuMarksPinsOnlyWithPremiumAndSoftDeletes() = openFilms { activity, rows ->
        fun menu(row: Int, action: Int) {
            activity.findViewById<RecyclerView>(R.id.items).getChildAt(row).findViewById<android.view.View>(R.id.item_menu_button).performClick()
            ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(action, 0)
        }
        // Looks Heat up by title on each call, so every check reads the stored item fresh.
        suspend fun heat() = items.getItems(films).first { it.title == "Heat" }

        // Row 1 is Heat, because rows are newest first.
        menu(1, R.id.action_itemMarked)
        awaitUntil { runBlocking { heat().marked } }

        menu(1, R.id.action_pinned)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PaywallActivity::class.java.name, started.component?.className)
        // The paywall intent records where it was opened from in its "source" extra.
        assertEquals("item_pinned", started.getStringExtra("source"))
        assertFalse(runBlocking { heat().pinned })

        menu(1, R.id.action_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirming, Heat leaves the screen and the other two rows keep their order.
        awaitUntil { rows() == listOf("Ran", "Alien") }
        assertEquals(SyncState.PENDING, runBlocking { heat().status })
    }

    @Test
    fun theListIsDeletedAfterConfirming() = openFilms { activity, _ ->
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_delete, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment
        awaitUntil { host.navController.currentDestination?.id == R.id.lists }
        assertEquals(null, runBlocking { component.listsRepositoryProvider.get().getList(films) })
    }
}
