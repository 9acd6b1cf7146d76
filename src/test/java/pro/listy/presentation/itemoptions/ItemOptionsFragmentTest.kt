/*
 * Runs MainActivity to an item's detail and drives its options sheet, which opens from
 * item_options_button and is found as Compose nodes. Each option is checked against the
 * repository. Mark sets marked. Pin opens the paywall and leaves pinned false. Delete asks for
 * confirmation, returns to the list detail, and keeps the item stored with PENDING status while
 * the list stops showing it.
 */
package pro.listy.presentation.itemoptions

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.lists.ListCreationParams
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.domain.model.SyncState
import pro.listy.presentation.MainActivity
import pro.listy.presentation.awaitUntil
import pro.listy.subscription.PaywallActivity

@RunWith(RobolectricTestRunner::class)
class ItemOptionsFragmentTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theItemDetailsSheetMarksPinsOnlyWithPremiumAndSoftDeletes() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<CustomApplication>().component
        val items = component.itemsRepositoryProvider.get()
        component.preferencesStoreProvider.get().writeBoolean("onboarding", true)
        val films = component.listsRepositoryProvider.get().createList(ListCreationParams("Films", CloudItem.MOVIE, Date(1), Date(1), 0))
        // heat holds the new item's id, which the checks below use to read the item back.
        val heat = items.addItem(films, Item(title = "Heat", type = CloudItem.MOVIE, creation = Date(1), update = Date(1)))
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            val lists = activity.findViewById<RecyclerView>(R.id.lists)
            // Every wait in this test allows up to 20 000 ms.
            awaitUntil(20_000) { lists.childCount == 1 }
            lists.getChildAt(0).performClick()
            awaitUntil(20_000) { activity.findViewById<RecyclerView>(R.id.items)?.childCount == 1 }
            activity.findViewById<RecyclerView>(R.id.items).getChildAt(0).performClick()
            awaitUntil(20_000) { activity.findViewById<View>(R.id.item_options_button) != null }
            // Opens the sheet again for each option. The row is clicked only once a node with its
            // text exists.
            fun option(row: String) {
                activity.findViewById<View>(R.id.item_options_button).performClick()
                awaitUntil(20_000) { runCatching { rule.onNodeWithText(row).assertExists() }.isSuccess }
                rule.onNodeWithText(row).performClick()
            }

            option("Mark")
            // The mark is checked in the repository rather than on screen.
            awaitUntil(20_000) { runBlocking { items.getItem(heat)!!.marked } }

            option("Pin")
            // peekNextStartedActivity only waits until something has been started.
            // nextStartedActivity then takes that intent to compare its class.
            awaitUntil(20_000) { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(PaywallActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            assertFalse(runBlocking { items.getItem(heat)!!.pinned })

            option("Delete")
            // Delete first shows an AlertDialog, and only its positive button goes ahead.
            awaitUntil(20_000) { ShadowDialog.getLatestDialog() is AlertDialog }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            awaitUntil(20_000) { navController.currentDestination?.id == R.id.list_detail }
            // The item is still stored after deletion, with status PENDING. Meanwhile the list
            // screen drops its row.
            assertEquals(SyncState.PENDING, runBlocking { items.getItem(heat)!!.status })
            awaitUntil(20_000) { activity.findViewById<RecyclerView>(R.id.items)?.childCount == 0 }
        }
        component.databaseProvider.get().close()
    }
}
