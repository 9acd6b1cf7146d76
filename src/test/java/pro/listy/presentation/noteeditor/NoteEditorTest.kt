/*
 * Tests adding a note to an item. Unpaid, the row menu's Add note starts PaywallActivity and stays
 * on list detail. With premium, it opens NoteEditorFragment, and saving writes the text to the
 * item's USER_NOTE property. The test then opens the item detail and uses its own Add note,
 * checking each time that the editor opens filled with the last saved note. The helpers look up
 * views afresh on every call because fragments change as the test navigates, and Purchases is
 * reset after each test so a granted entitlement does not carry over.
 */
package pro.listy.presentation.noteeditor

import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.lists.ListCreationParams
import app.premium.EntitlementManager
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.presentation.MainActivity
import pro.listy.presentation.awaitUntil
import pro.listy.presentation.listdetail.ItemsAdapter
import pro.listy.subscription.PaywallActivity
import pro.listy.subscription.Purchases

@RunWith(RobolectricTestRunner::class)
class NoteEditorTest {

    /**
     * The empty rule launches no activity of its own; it is used only to find the Compose nodes
     * shown by the activity built below.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun unpaid() = Purchases.reset()

    @Test
    fun addNoteShowsTheUpsellUnpaidAndWithPremiumEditsTheNoteFromTheListAndTheItemDetail() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<CustomApplication>().component
        val items = component.itemsRepositoryProvider.get()
        component.preferencesStoreProvider.get().writeBoolean("onboarding", true)
        val films = component.listsRepositoryProvider.get().createList(ListCreationParams("Films", CloudItem.MOVIE, Date(1), Date(1), 0))
        val heat = items.addItem(films, Item(title = "Heat", type = CloudItem.MOVIE, creation = Date(1), update = Date(1)))
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val lists = activity.findViewById<RecyclerView>(R.id.lists)
            // Waits up to 20 seconds for the one seeded list row, then opens it.
            awaitUntil(20_000) { lists.childCount == 1 }
            lists.getChildAt(0).performClick()
            awaitUntil(20_000) { activity.findViewById<RecyclerView>(R.id.items)?.childCount == 1 }
            fun row() = activity.findViewById<RecyclerView>(R.id.items).getChildAt(0)
            fun listMenu() {
                row().findViewById<View>(R.id.item_menu_button).performClick()
                ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.action_addNote, 0)
            }
            // Returns the view of the nav host's last child fragment only when that fragment is a
            // NoteEditorFragment, otherwise null, so callers can poll for the editor.
            fun editor() = (host.childFragmentManager.fragments.lastOrNull() as? NoteEditorFragment)?.view
            fun save(note: String) {
                awaitUntil(20_000) { editor() != null }
                editor()!!.findViewById<EditText>(R.id.note_text).setText(note)
                editor()!!.findViewById<View>(R.id.note_save).performClick()
                // A save counts as done only when the stored item's USER_NOTE equals the typed
                // text, read from the repository rather than the screen.
                awaitUntil(20_000) { runBlocking { items.getItem(heat)!!.properties["USER_NOTE"] } == note }
            }
            // Returns null while no editor is shown, so polls on it just keep waiting.
            fun shown() = editor()?.findViewById<EditText>(R.id.note_text)?.text?.toString()

            // unpaid: the upsell, and no editor
            listMenu()
            // nextStartedActivity takes the recorded intent off the shadow's queue; the unpaid tap
            // must have started PaywallActivity.
            assertEquals(PaywallActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            // Staying on list_detail shows that no editor was opened.
            assertEquals(R.id.list_detail, host.navController.currentDestination?.id)

            Purchases.grantForTest(EntitlementManager.PREMIUM)
            listMenu()
            save("Seen twice")
            // the list shows the change, and the editor opens again with the note
            awaitUntil(20_000) { (activity.findViewById<RecyclerView>(R.id.items).adapter as ItemsAdapter).currentList.single().getAttribute("USER_NOTE") == "Seen twice" }
            listMenu()
            // Opening the editor again fills it with the stored note.
            awaitUntil(20_000) { shown() == "Seen twice" }
            // a second note saved on the same screen goes through too
            save("Seen it twice")

            // the item detail's Add note edits its own item
            row().performClick()
            awaitUntil(20_000) { activity.findViewById<View>(R.id.item_options_button) != null }
            fun itemAddNote() {
                activity.findViewById<View>(R.id.item_options_button).performClick()
                // The options are Compose content, so the test polls for the node before clicking
                // it.
                awaitUntil(20_000) { runCatching { rule.onNodeWithText("Add note").assertExists() }.isSuccess }
                rule.onNodeWithText("Add note").performClick()
            }
            itemAddNote()
            // The item detail's editor shows the note saved from the list, so both entry points
            // edit the same item.
            awaitUntil(20_000) { shown() == "Seen it twice" }
            save("Seen three times")
            // and a second one there
            itemAddNote()
            awaitUntil(20_000) { shown() == "Seen three times" }
            save("Seen four times")
        }
        component.databaseProvider.get().close()
    }
}
