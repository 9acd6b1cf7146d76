/*
 * Drives list sync against the server StandInServer starts from supabase_server.py. After a native
 * sign-in, it pushes a local list, wipes the device and pulls the list back. It then marks the
 * list deleted on the server and expects it to vanish locally, and finally publishes a list to get
 * a share URL. Each syncLists call must succeed before the next phase runs, and the session is
 * cleared at the end.
 */
package pro.listy.data.cloud

import androidx.test.core.app.ApplicationProvider
import app.lists.ListCreationParams
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.compose.auth.ComposeAuth
import io.github.jan.supabase.compose.auth.composable.NativeSignInResult
import io.github.jan.supabase.compose.auth.composable.NativeSignInState
import io.github.jan.supabase.compose.auth.composeAuth
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.CustomApplication
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.domain.model.SyncState
import java.util.Date
import pro.listy.presentation.StandInServer

@RunWith(RobolectricTestRunner::class)
class CloudSyncTest {

    companion object {
        /**
         * A class rule, so "app.supabase.url" points at the script's URL before the Supabase
         * client is built.
         */
        @ClassRule @JvmField
        val server = StandInServer("supabase_server.py", "app.supabase.url")
    }

    private val component = ApplicationProvider.getApplicationContext<CustomApplication>().component

    @Test
    fun listsGoUpComeBackOnAFreshInstallLeaveWhenDeletedAndPublishGivesAUrl() = runBlocking {
        val supabase = component.supabaseClientProvider.get()
        // Makes the next native sign-in end in success for "user-sync"; startFlow below then signs
        // that user in.
        ComposeAuth.chooseForTest(NativeSignInResult.Success, "user-sync")
        NativeSignInState(supabase.composeAuth) {}.startFlow()
        val lists = component.listsRepositoryProvider.get()
        val cloud = component.cloudManagerProvider.get()
        val id = lists.createList(ListCreationParams("Films", CloudItem.MOVIE, Date(), Date(), 0))
        component.itemsRepositoryProvider.get().addItem(id, Item(title = "Heat", type = CloudItem.MOVIE, creation = Date(), update = Date()))
        // deleted on this device: the cloud gets the items the list shows
        component.itemsRepositoryProvider.get().addItem(id, Item(title = "Alien", type = CloudItem.MOVIE, creation = Date(), update = Date(), status = SyncState.PENDING))
        assertTrue(cloud.syncLists().isSuccess)

        // another install: nothing on the device, the same user signed in
        lists.observeAll().first().forEach { lists.deleteList(it) }
        assertTrue(cloud.syncLists().isSuccess)
        val back = lists.observeAll().first().single()
        assertEquals("Films" to listOf("Heat"), back.name to back.items.map { it.title })

        // removed on the other install: the cloud keeps it as deleted
        supabase.postgrest["lists"].update(mapOf("deleted" to true)) { filter { eq("uuid", back.uuid) } }
        assertTrue(cloud.syncLists().isSuccess)
        assertEquals(emptyList<Any>(), lists.observeAll().first())

        val books = lists.getList(lists.createList(ListCreationParams("Books", CloudItem.BOOK, Date(), Date(), 0)))!!
        // The copy carries published = true; the returned URL must start with the server's base
        // URL followed by "/share/".
        val url = cloud.publish(books.copy(published = true))!!
        assertTrue(url, url.startsWith("${server.base}/share/"))
        // Signs out so that no session is carried past this test.
        supabase.auth.clearSession()
    }
}
