/*
 * Covers the two-step list creation: the first step lists item types filtered by the typed title,
 * and the second names the list and saves it. The test through MainActivity walks both steps and
 * reads the saved list from the repository. firstStep builds a CreateListFirstStepViewModel on the
 * app's own preference store, so a flag the screens wrote, such as the inspiration banner, is seen
 * by a new view model. The second test reads the view model's type groups directly.
 */
package pro.listy.presentation.listcreation

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import links.UrlLauncher
import mapper.ItemTypeMapper
import org.junit.Assert.assertEquals
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.presentation.MainActivity
import pro.listy.presentation.listcreation.firststep.CreateListFirstStepViewModel

@RunWith(RobolectricTestRunner::class)
class CreateListTest {

    private val application = ApplicationProvider.getApplicationContext<CustomApplication>()

    private fun firstStep() = CreateListFirstStepViewModel(
        UrlLauncher(application),
        ItemTypeMapper(application.resources),
        application.component.preferencesStoreProvider.get(),
        application.component.analyticsTrackerProvider.get(),
    )

    /** Runs the main looper until the condition holds (lists are diffed and saved off the main thread). */
    private fun waitFor(condition: () -> Boolean) {
        // The deadline uses wall time. After 10 000 ms the check fails with "condition not
        // reached".
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not reached" }
            // The real sleep gives background work time to run. Each round also advances the main
            // looper's clock by 20 ms, so results posted to it get delivered.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun aListMadeInTwoStepsIsSavedAndBothStepsClose() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            nav.navigate(R.id.create_list_first_step)
            // Idling lets the navigation finish, so the first step's views exist before
            // title_input is looked up.
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<EditText>(R.id.title_input).setText("boo")
            val types = activity.findViewById<RecyclerView>(R.id.item_types_recycler)
            // Typing "boo" must narrow the types to exactly one, Books.
            waitFor { types.childCount == 1 }
            assertEquals(listOf("Books"), (0 until types.childCount).map {
                types.getChildAt(it).findViewById<TextView>(R.id.name).text.toString()
            })
            // Picking the only type moves to the second step, where name_input and save_button
            // are.
            types.getChildAt(0).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<EditText>(R.id.name_input).setText("To read")
            activity.findViewById<Button>(R.id.save_button).performClick()
            // This test never sets the onboarding flag, and after saving the app is expected to
            // reach onboardingFragment.
            waitFor { nav.currentDestination?.id == R.id.onboardingFragment }
            val lists = runBlocking { application.component.listsRepositoryProvider.get().observeAll().first() }
            // Exactly one list must be saved, with the typed name and the picked type BOOK.
            assertEquals(listOf("To read" to CloudItem.BOOK), lists.map { it.name to it.type })
            // The banner was shown on this first visit, so the next one leaves it out.
            assertEquals(false, firstStep().inspirationBanner.value)
        }
    }

    @Test
    fun tasksAndLinksAreOfferedApartAndTestNowhere() {
        val viewModel = firstStep()
        // TASK and LINK, in that order, make up the secondary group. Every other entry except TEST
        // forms the primary group, in entries order.
        val secondary = listOf(CloudItem.TASK, CloudItem.LINK)
        assertEquals(secondary, viewModel.secondaryItems.value!!.map { it.value })
        assertEquals(CloudItem.entries - secondary - CloudItem.TEST, viewModel.primaryItems.value!!.map { it.value })
        // A view model in this test, which has not visited the screen, still reports the banner as
        // shown.
        assertEquals(true, viewModel.inspirationBanner.value)
    }
}
