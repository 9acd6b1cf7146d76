package pro.listy.presentation.itemoptions

import android.view.View
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pro.listy.R
import pro.listy.presentation.MainActivity

@RunWith(RobolectricTestRunner::class)
class ItemOptionsFragmentTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** The item's screen under the sheet (the item detail in the app). */
    class ItemScreen : Fragment(), ItemOptionsFragment.Listener {
        val actions = mutableListOf<String>()
        override fun onPrimaryAction() { actions += "edit" }
        override fun onSecondaryAction() { actions += "mark" }
        override fun onTertiaryAction() { actions += "pin" }
        override fun onStepsChanged() { actions += "note" }
        override fun onDismiss() { actions += "web" }
        override fun onClear() { actions += "delete" }
    }

    @Test
    fun eachRowClosesTheSheetAndHandsItsActionToTheItemScreen() {
        val host = rule.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = host.navController
        val screen = navController.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
            .apply { id = View.generateViewId(); setClassName(ItemScreen::class.java.name) }
        rule.runOnUiThread {
            navController.graph.addDestination(screen)
            navController.navigate(screen.id)
        }
        listOf("Edit", "Mark", "Pin", "Add note", "View on web", "Delete").forEach { row ->
            rule.runOnUiThread { navController.navigate(R.id.action_to_item_options) }
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); runCatching { rule.onNodeWithText(row).assertExists() }.isSuccess }
            rule.onNodeWithText(row).performClick()
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); navController.currentDestination?.id == screen.id }
        }
        val itemScreen = host.childFragmentManager.primaryNavigationFragment as ItemScreen
        assertEquals(listOf("edit", "mark", "pin", "note", "web", "delete"), itemScreen.actions)
    }
}
