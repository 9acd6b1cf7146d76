/*
 * Checks item creation in two ways. The first test goes through the whole MainActivity: a title
 * typed into a search with no results is saved through the skip button, and its detail is then
 * opened. The second test works directly on SuggestionAdapter, recording which click and
 * long-press callbacks fire. The first test seeds onboarding and a movie list into the app's
 * component before the activity starts, and closes the database afterwards. awaitUntil polls
 * between steps because lists and searches load asynchronously.
 */
package pro.listy.presentation.itemcreation

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.lists.ListCreationParams
import app.ui.listeners.SuggestionHandler
import java.util.Date
import kotlinx.coroutines.runBlocking
import models.Suggestion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.presentation.MainActivity
import pro.listy.presentation.awaitUntil

@RunWith(RobolectricTestRunner::class)
class CreateItemFragmentTest {

    private val component = ApplicationProvider.getApplicationContext<CustomApplication>().component

    @Test
    fun anItemIsAddedByTitleWhenNoSuggestionComesThenItsDetailOpens() = runBlocking {
        component.preferencesStoreProvider.get().writeBoolean("onboarding", true)
        // The list exists before the activity is built, so the home screen opens with exactly one
        // row to click.
        val films = component.listsRepositoryProvider.get().createList(ListCreationParams("Films", CloudItem.MOVIE, Date(1), Date(1), 0))
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val lists = activity.findViewById<RecyclerView>(R.id.lists)
            awaitUntil { lists.childCount == 1 }
            lists.getChildAt(0).performClick()
            awaitUntil { activity.findViewById<Toolbar>(R.id.toolbar)?.title == "Films" }
            // Fires the toolbar's add action as if it were tapped, which opens the creation screen
            // containing title_input.
            activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_add_item, 0)
            awaitUntil { activity.findViewById<EditText>(R.id.title_input) != null }
            activity.findViewById<EditText>(R.id.title_input).setText("Alien")
            // No suggestion can be loaded (no recipe catalogue is served here): the "no results" block shows.
            awaitUntil { activity.findViewById<View>(R.id.skip_button).isShown }
            // the search's recipe client (a WebView) is released
            assertEquals(0, activity.findViewById<ViewGroup>(R.id.web_views_container).childCount)
            // Skipping the search adds the typed title as it stands. Afterwards both the screen
            // and the repository must hold only "Alien".
            activity.findViewById<View>(R.id.skip_button).performClick()
            awaitUntil { activity.findViewById<RecyclerView>(R.id.items)?.childCount == 1 }
            val row = activity.findViewById<RecyclerView>(R.id.items).getChildAt(0)
            assertEquals("Alien", row.findViewById<TextView>(R.id.item_title).text.toString())
            assertEquals(listOf("Alien"), component.itemsRepositoryProvider.get().getItems(films).map { it.title })
            // Its detail: the title, and no image header, as it has no cover.
            row.performClick()
            awaitUntil { activity.findViewById<TextView>(R.id.item_detail_title)?.text == "Alien" }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.cover_wrapper).visibility)
        }
        // Runs after use has finished the activity, so no screen is still reading the database
        // when it closes.
        component.databaseProvider.get().close()
    }

    @Test
    fun aTappedSuggestionIsAddedAndALongPressFillsTheFieldsUnlessAlreadyAdded() {
        val tapped = mutableListOf<String>()
        val pressed = mutableListOf<String>()
        // The first lambda records taps by title, the second records long presses by title.
        val adapter = CreateItemFragment.SuggestionAdapter(SuggestionHandler({ tapped += it.title }, { pressed += it.title }))
        // The second suggestion has its last flag set to true. The assertions expect it to accept
        // a tap but ignore a long press.
        adapter.items = listOf(Suggestion("", "Alien", "1979", "https://films.example/alien", false), Suggestion("", "Heat", "1995", "", true))
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        // Creates two view holders and binds them at positions 0 and 1 with a bare FrameLayout as
        // parent. No RecyclerView is needed to fire their clicks.
        val rows = (0..1).map { position -> adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }.itemView }
        // Each row gets one click and one long click. tapped therefore ends with both titles,
        // while pressed ends with only "Alien".
        rows.forEach { it.performClick(); it.performLongClick() }
        assertEquals(listOf("Alien", "Heat"), tapped)
        assertEquals(listOf("Alien"), pressed)
    }
}
