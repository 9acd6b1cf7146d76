/*
 * Exports a list as a JSON file and shares it. It seeds a list with two items, opens it, chooses
 * export from the toolbar and clicks the JSON option on the Compose screen. It then checks that a
 * chooser wraps an ACTION_SEND intent whose stream is the file-provider URI of "Films.json", and
 * that the file in filesDir holds both titles.
 */
package pro.listy.presentation.exportoptions

import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.lists.ListCreationParams
import java.io.File
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.presentation.MainActivity
import pro.listy.presentation.awaitUntil

@RunWith(RobolectricTestRunner::class)
class ExportOptionsFragmentTest {

    /**
     * An empty compose rule launches nothing; the activity comes from Robolectric, and the rule
     * only finds and clicks its Compose nodes.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theListIsExportedToAFileSharedThroughTheFileProvider() = runBlocking {
        val application = ApplicationProvider.getApplicationContext<CustomApplication>()
        val component = application.component
        component.preferencesStoreProvider.get().writeBoolean("onboarding", true)
        val films = component.listsRepositoryProvider.get().createList(ListCreationParams("Films", CloudItem.MOVIE, Date(1), Date(1), 0))
        listOf("Alien", "Heat").forEach { component.itemsRepositoryProvider.get().addItem(films, Item(title = it, type = CloudItem.MOVIE, creation = Date(1), update = Date(1))) }
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val lists = activity.findViewById<RecyclerView>(R.id.lists)
            awaitUntil { lists.childCount == 1 }
            lists.getChildAt(0).performClick()
            // Waits until both item rows are shown before exporting.
            awaitUntil { activity.findViewById<RecyclerView>(R.id.items)?.childCount == 2 }
            activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_export, 0)
            // runCatching turns a missing node into false, so awaitUntil keeps polling until the
            // option is composed.
            awaitUntil { runCatching { rule.onNodeWithText("Listy file (JSON)").assertExists() }.isSuccess }
            rule.onNodeWithText("Listy file (JSON)").performClick()
            awaitUntil { shadowOf(application).peekNextStartedActivity() != null }
            val chooser = shadowOf(application).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            // The stream URI is the provider's "exports" path, with the file named after the list.
            assertEquals("content://pro.listy.provider/exports/Films.json", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
            // The file written to filesDir holds both item titles.
            val text = File(application.filesDir, "Films.json").readText()
            assertTrue(text, "Alien" in text && "Heat" in text)
        }
        component.databaseProvider.get().close()
    }
}
