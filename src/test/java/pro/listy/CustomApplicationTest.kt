/*
 * Checks that CustomApplication builds its component and fills its fields from that component's
 * providers. It also checks that the lists repository the component provides writes to and reads
 * from the database.
 */
package pro.listy

import androidx.test.core.app.ApplicationProvider
import app.lists.ListCreationParams
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.domain.model.CloudItem
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CustomApplicationTest {

    private val application = ApplicationProvider.getApplicationContext<CustomApplication>()

    @Test
    fun theApplicationBuildsItsComponentAndFillsItsFields() {
        val component = application.component
        // assertSame requires the field to be the very instance the provider returns, not an equal
        // copy.
        assertSame(component.appSessionProvider.get(), application.appSession)
        assertSame(component.authServiceProvider.get(), application.authService)
        assertSame(component.analyticsManagerProvider.get(), application.analyticsManager)
        assertSame(component.privacyManagerProvider.get(), application.privacyManager)
        assertSame(component.supabaseClientProvider.get(), application.supabaseClient)
        assertSame(component.experimentClientProvider.get(), application.experimentClient)
        // With nothing else configured, the "new_onboarding" variant reads "off".
        assertEquals("off", application.experimentClient.variant("new_onboarding").value)
    }

    @Test
    fun theListsRepositoryOfTheComponentWorksOnTheDatabase() = runBlocking {
        val lists = application.component.listsRepositoryProvider.get()
        // Two get() calls return the same repository instance.
        assertSame(lists, application.component.listsRepositoryProvider.get())
        // Fixed Date(1_000) timestamps keep the created list deterministic; createList returns the
        // id used for the lookup.
        val id = lists.createList(ListCreationParams("Films", CloudItem.MOVIE, Date(1_000), Date(1_000), 0))
        assertEquals("Films", lists.getList(id)?.name)
        // Closes the database the component opened once the test is done with it.
        application.component.databaseProvider.get().close()
    }
}
