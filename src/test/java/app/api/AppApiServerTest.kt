/*
 * Runs the app's real component against a local server for the class. The first-time migration
 * must import the server's lists once, and the recipe repository must load its catalogue from the
 * server.
 */
package app.api

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.CustomApplication
import pro.listy.presentation.StandInServer

@RunWith(RobolectricTestRunner::class)
class AppApiServerTest {

    companion object {
        /**
         * A class rule must be a public static field, hence JvmField in the companion; it is set
         * up once for the whole class.
         */
        @ClassRule @JvmField
        val server = StandInServer("api_server.py", "app.api.url")
    }

    private val component = ApplicationProvider.getApplicationContext<CustomApplication>().component

    @Test
    fun theFirstTimeListsArriveOnceAndTheRecipeCatalogueLoadsFromTheServer() = runBlocking {
        // the app's start launched it already: whichever run comes first imports, the others find the flag
        component.listsMigrationProvider.get().runFirstTimeMigration()
        // Running it again must not import a second time, or the counts below would double.
        component.listsMigrationProvider.get().runFirstTimeMigration()
        val lists = component.listsRepositoryProvider.get().observeAll().first()
        assertEquals(listOf("Movies to watch" to 2, "Things to do" to 1), lists.map { it.name to it.items.size })

        val recipes = component.createRecipeRepository()
        recipes.initialize()
        // only the server's data has this recipe (the bundled catalogue has not)
        assertEquals("Example Wines", recipes.getRecipeByUrl("https://shop.wines.example.org/red/1")?.name)
        component.databaseProvider.get().close()
    }
}
