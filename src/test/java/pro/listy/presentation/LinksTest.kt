/*
 * Covers how links reach recipes. One test checks that starting MainActivity fills the recipe
 * catalogue, so a URL maps to its recipe. The other sends a shared text to ShareActivity, which
 * forwards an import link to MainActivity. The downloader there runs the `pages` client, and the
 * test polls the repository until the item appears. The executor factory is swapped after create()
 * and before start(), so the import uses `pages` and not a WebView.
 */
package pro.listy.presentation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import models.ClientFactory
import models.Suggestion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.listy.CustomApplication
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.SyncState
import pro.listy.presentation.share.ShareActivity
import remote.ApiClient
import remote.Query

@RunWith(RobolectricTestRunner::class)
class LinksTest {

    private val application = ApplicationProvider.getApplicationContext<CustomApplication>()
    private val component = application.component

    /** A recipe client whose url steps read the title from the page's last path segment. */
    private val pages = ClientFactory<ApiClient> {
        // getDetail uses the id as URL, and the recipe name plus the URL's last path segment as
        // TITLE; ".../b/2" under "Example Books" gives "Example Books 2".
        object : ApiClient {
            override fun getDetail(query: Query, id: String) =
                Single.just(linkedMapOf<String, Any>("URL" to id, "TITLE" to "${query.recipe?.name} ${Uri.parse(id).lastPathSegment}"))
            /**
             * Autocomplete returns no suggestions, and release has nothing to free.
             */
            override fun autocomplete(query: Query, text: String) = Single.just(emptyList<Suggestion>())
            override fun release() {}
        }
    }

    @Test
    fun theStartFillsTheOneCatalogueTheEnrichmentAndTheDownloaderShare() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            // only the downloader's run initializes; the component's one catalogue is the one filled
            val recipe = runBlocking { withTimeout(20_000) { component.recipeRepositoryProvider.get().getRecipeByUrl("https://books.example.org/b/1") } }
            assertEquals("Example Books" to CloudItem.BOOK, recipe?.name to recipe?.type)
        }
    }

    @Test
    fun aSharedUrlBecomesAnImportLinkAndAnItemOfTheRecipesList() {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look at this https://books.example.org/b/2")
        val shareActivity = Robolectric.buildActivity(ShareActivity::class.java, share).setup().get()
        // ShareActivity finishes at once; the intent it started is read next.
        assertTrue(shareActivity.isFinishing)
        val forwarded = shadowOf(application).nextStartedActivity

        // the import link itself runs the real executor in RecipesExecutorTest
        val controller = Robolectric.buildActivity(MainActivity::class.java, forwarded).create()
        controller.get().downloader.executorFactory = pages
        controller.start().resume().visible()
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for an item titled "Example Books 2", idling the main looper, and fails after 20
        // seconds.
        while (runBlocking { component.listsRepositoryProvider.get().observeAll().first() }.none { list -> list.items.any { it.title == "Example Books 2" } }) {
            check(System.currentTimeMillis() < deadline) { "the shared url not saved" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        controller.pause().stop().destroy()
        val lists = runBlocking { component.listsRepositoryProvider.get().observeAll().first() }
        // saved as a live item, which its list shows (PENDING is a soft-deleted one)
        assertEquals(listOf("Example Books" to listOf("https://books.example.org/b/2" to SyncState.ACTIVE)),
            lists.filter { it.type == CloudItem.BOOK }.map { list -> list.name to list.items.map { it.url to it.status } })
        component.databaseProvider.get().close()
    }
}
