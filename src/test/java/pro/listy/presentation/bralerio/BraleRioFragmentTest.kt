/*
 * Edits an item through the UI. It seeds a list and an item, opens the list, picks Edit from the
 * item's popup menu, changes fields in the form and saves. It then checks the stored item,
 * including that fields the form does not show are unchanged, and the analytics event. Each step
 * waits with awaitUntil for the data loaded off the main thread before touching the next view.
 */
package pro.listy.presentation.bralerio

import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.lists.ListCreationParams
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.presentation.MainActivity
import pro.listy.presentation.awaitUntil

@RunWith(RobolectricTestRunner::class)
class BraleRioFragmentTest {

    private val component = ApplicationProvider.getApplicationContext<CustomApplication>().component

    @Test
    fun theItemMenuEditOpensTheFormAndSavesTheItem() = runBlocking {
        // Marks onboarding as done, so the activity opens on the lists screen and not on
        // onboarding.
        component.preferencesStoreProvider.get().writeBoolean("onboarding", true)
        val films = component.listsRepositoryProvider.get().createList(ListCreationParams("Films", CloudItem.MOVIE, Date(1), Date(1), 0))
        val items = component.itemsRepositoryProvider.get()
        // The item's cover fills the image URL field; its author is not on the form and is checked
        // later to be unchanged.
        val id = items.addItem(films, Item(title = "Heat", description = "Crime", author = "Mann", cover = "http://localhost/heat.jpg", type = CloudItem.MOVIE, creation = Date(1), update = Date(1)))
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val lists = activity.findViewById<RecyclerView>(R.id.lists)
            awaitUntil { lists.childCount == 1 }
            // Opening the list shows its items; the wait below lasts until the single item row
            // exists.
            lists.getChildAt(0).performClick()
            awaitUntil { activity.findViewById<RecyclerView>(R.id.items)?.childCount == 1 }
            activity.findViewById<RecyclerView>(R.id.items).getChildAt(0).findViewById<android.view.View>(R.id.item_menu_button).performClick()
            // The item menu is a popup, so Robolectric's latest popup is where Edit is triggered.
            ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.action_edit, 0)
            val name = { activity.findViewById<EditText>(R.id.name_field) }
            // The form fills asynchronously; the name field holding "Heat" means loading is done.
            awaitUntil { name()?.text?.toString() == "Heat" }
            assertEquals("Crime", activity.findViewById<EditText>(R.id.description_field).text.toString())
            val imageUrl = activity.findViewById<EditText>(R.id.image_url_input)
            assertEquals("http://localhost/heat.jpg", imageUrl.text.toString())

            // The clear button empties the image URL field before a new URL is typed.
            activity.findViewById<android.view.View>(R.id.clear_image_button).performClick()
            assertEquals("", imageUrl.text.toString())
            name().setText("Heat (1995)")
            imageUrl.setText("http://localhost/poster.jpg")
            activity.findViewById<CompoundButton>(R.id.yes_no_switch).isChecked = true
            // Turning the switch on changes its label to "Yes", and the save stores it as marked.
            assertEquals("Yes", activity.findViewById<TextView>(R.id.yes_no_label).text.toString())
            activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)

            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            // Returning to list_detail is the sign that the save finished, so the item is read
            // only after it.
            awaitUntil { host.navController.currentDestination?.id == R.id.list_detail }
            val saved = items.getItem(id)!!
            assertEquals(listOf("Heat (1995)", "Crime", "http://localhost/poster.jpg", "true"), listOf(saved.title, saved.description, saved.cover, saved.marked.toString()))
            // The fields the form does not show stay as they were.
            assertEquals(listOf("Mann", films.toString()), listOf(saved.author, saved.listId.toString()))
            // The save records "item_edited" with the category "movie".
            assertTrue(component.amplitudeProvider.get().events.contains("item_edited" to mapOf<String, Any?>("category" to "movie")))
        }
        component.databaseProvider.get().close()
    }
}
