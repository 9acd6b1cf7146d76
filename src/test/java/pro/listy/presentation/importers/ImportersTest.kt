/*
 * Drives the importer flow end to end through MainActivity under Robolectric. The app's dependency
 * component is rewired before the activity starts. The init block marks onboarding done and swaps
 * the importers API for one backed by FakeServer, so the importer list loads two fixed entries
 * without a network. openImport walks to the import screen, and pick answers the document picker
 * with a file built by zip. Each test then checks the database, the enrichment runner's pending
 * queue, toasts and dialogs. until keeps the main looper turning while it polls, because the flow
 * posts its results back to the main thread.
 */
package pro.listy.presentation.importers

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api.SessionApi
import app.api.SessionService
import app.importers.api.ImporterEntity
import app.importers.api.ImportersApi
import app.importers.api.ImportersResponse
import app.importers.api.ImportersService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.network.entity.response.SessionEntity
import pro.listy.network.entity.response.SessionResponse
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class ImportersTest {

    private val component = ApplicationProvider.getApplicationContext<CustomApplication>().component

    /** The app's API server, written here: a session and two importers, the always-offered one without its help page. */
    private class FakeServer : ImportersService, SessionService {
        /**
         * One object serves both interfaces, so the session and the importer list come from the
         * same fake. getImporters ignores the session string it is given.
         */
        override suspend fun getSession() = SessionResponse("ok", SessionEntity("token-1"))
        override suspend fun getImporters(session: String) = ImportersResponse("ok", listOf(
            ImporterEntity("shelf", "Shelf", "https://icons.example/shelf.png", "https://help.example/shelf", false),
            ImporterEntity("tv_time", "Series", "https://icons.example/series.png", "", false),
        ))
    }

    private val server = FakeServer()

    /**
     * Runs when the test class is constructed, before JUnit applies the compose rule that launches
     * MainActivity. The onboarding flag and the replaced importersApiProvider are therefore in
     * place when the first screen reads them.
     */
    init {
        component.preferencesStoreProvider.get().writeBoolean("onboarding", true)
        // Each get() builds a new ImportersApi, but every one of them talks to this test's single
        // server.
        component.importersApiProvider = Provider { ImportersApi(server, SessionApi(server)) }
    }

    @get:Rule
    val rule = createAndroidComposeRule<pro.listy.presentation.MainActivity>()

    /**
     * Looked up on each access, because the NavHostFragment only exists once the rule has launched
     * the activity.
     */
    private val navController get() = (rule.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * Each poll first runs the main looper's queued tasks and then evaluates check. waitUntil
     * fails the test if check has not returned true within 10 000 ms.
     */
    private fun until(check: () -> Boolean) = rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); check() }

    /**
     * Turns a failing assertExists into false, so it can serve as a polling condition without
     * throwing.
     */
    private fun shows(text: String) = runCatching { rule.onNodeWithText(text).assertExists() }.isSuccess

    /** Opens the importers list (the completed screen's action), then the import from the always-offered importer. */
    private fun openImport() {
        // Runs on the UI thread through the rule, since the NavController belongs to the
        // activity's main thread.
        rule.runOnUiThread { navController.navigate(R.id.action_completedScreenFragment_to_fragment_importers_list) }
        // Waiting on "Series" means the importer list has been fetched and drawn. "Shelf" is
        // checked without a wait because it comes in the same response.
        until { shows("Series") }
        rule.onNodeWithText("Shelf").assertExists()
        rule.onNodeWithText("Series").performClick()
        until { navController.currentDestination?.id == R.id.third_party_import }
    }

    /** Picks the archive through the app's picker and hands the picked file back to the activity. */
    private fun pick(zip: File) {
        rule.onNodeWithText(rule.activity.getString(R.string.importer_step_import)).performClick()
        // Takes the intent that the import button launched. It must be an open-document request
        // with request code 29. receiveResult then delivers the zip's file Uri as a successful
        // result for that same request.
        val started = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.action)
        assertEquals(29, started.requestCode)
        shadowOf(rule.activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(zip)))
    }

    /**
     * Writes each (entry name, text) pair as one zip entry in the activity's cache dir. use closes
     * the stream, so the archive is complete on disk before it is picked.
     */
    private fun zip(name: String, vararg files: Pair<String, String>) = File(rule.activity.cacheDir, name).apply {
        ZipOutputStream(outputStream()).use { out ->
            files.forEach { (file, text) -> out.putNextEntry(ZipEntry(file)); out.write(text.toByteArray()); out.closeEntry() }
        }
    }

    @Test
    fun aPickedArchiveIsImportedShownOnTheListsAndQueuedForEnrichment() {
        openImport()
        // Without its recipe source (as while the app is stopped) the runner leaves the queue for later.
        val runner = component.enrichmentRunnerProvider.get()
        // The runner's own source is kept here so it can be put back before draining.
        val source = runner.source
        runner.source = null
        // The rows trace to the assertions below. Alpha has archived 0 and rating 4. Beta has
        // archived 1 and the quoted rating "3,5", expected as 3.5. Gamma has empty dates and no
        // rating row, so it is expected at 0. The archived column matches the expected marked
        // values: false, true, false.
        pick(zip("export.zip",
            "followed_tv_show.csv" to "tv_show_id,tv_show_name,created_at,updated_at,archived\n1,Alpha,2021-05-03 19:51:12,2021-06-01 10:00:00,0\n2,Beta,2021-05-04 19:51:12,2021-06-02 10:00:00,1\n3,Gamma,,,0\n",
            "tv_show_rate.csv" to "tv_show_id,rating\n1,4\n2,\"3,5\"\n",
        ))
        // The dialog appears once the import has finished, so the database reads below see the
        // saved list and items.
        until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // single() also asserts that this import queued exactly one list id.
        val listId = runner.store.loadPendingIds().single()
        val list = runBlocking { component.listsRepositoryProvider.get().getList(listId) }!!
        // Sorting by title keeps the assertions independent of the order the repository returns
        // items in.
        val items = runBlocking { component.itemsRepositoryProvider.get().getItems(listId) }.sortedBy { it.title }
        assertEquals(listOf("Alpha", "Beta", "Gamma"), items.map { it.title })
        assertEquals(listOf(4f, 3.5f, 0f), items.map { it.rating })
        assertEquals(listOf(false, true, false), items.map { it.marked })
        // Once the source is back (MainActivity's start), the enrichment drains the new list.
        runner.source = source
        runner.startDraining()
        // Joining the job started just above waits until the whole queue has been processed, and
        // only then is the store checked.
        runBlocking { runner.drainJob!!.join() }
        assertTrue(runner.store.loadPendingIds().isEmpty())

        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog's positive button leads to the lists screen. There the imported list must be
        // the only row and carry the name the repository stored.
        until { navController.currentDestination?.id == R.id.lists }
        val lists = rule.activity.findViewById<RecyclerView>(R.id.lists)
        until { lists.childCount == 1 }
        assertEquals(list.name, lists.getChildAt(0).findViewById<TextView>(R.id.list_name).text.toString())
    }

    @Test
    fun anArchiveWithoutRowsAndAFileThatIsNoZipGiveTheirMessages() {
        openImport()
        // The archive holds the expected CSV with only a header row and no data, which must give
        // the no-CSV message.
        pick(zip("empty.zip", "followed_tv_show.csv" to "tv_show_id,tv_show_name\n"))
        until { ShadowToast.getTextOfLatestToast() == rule.activity.getString(R.string.importer_error_no_csv) }
        // A plain text file is not a zip archive, which must give the invalid-zip message.
        pick(File(rule.activity.cacheDir, "notes.txt").apply { writeText("not an archive") })
        until { ShadowToast.getTextOfLatestToast() == rule.activity.getString(R.string.importer_error_invalid_zip) }
        // Neither failed pick may leave a list queued for enrichment.
        assertTrue(component.enrichmentRunnerProvider.get().store.loadPendingIds().isEmpty())
    }
}
