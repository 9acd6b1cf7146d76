package pro.listy.presentation.onboarding

import android.widget.Button
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
class OnboardingFlowTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val navController get() = (rule.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private fun until(check: () -> Boolean) = rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); check() }

    private fun shown(text: String) = until { runCatching { rule.onNodeWithText(text).assertExists() }.isSuccess }

    @Test
    fun welcomeThenCategory() {
        rule.runOnUiThread { rule.activity.findViewById<Button>(R.id.primary_action_button).performClick() }
        until { navController.currentDestination?.id == R.id.initialScreenFragment }
        shown("Your lists in the cloud")
        rule.onNodeWithText("Get started").performClick()
        until { navController.currentDestination?.id == R.id.categoryScreenFragment }
        shown("Movies")
        assertEquals(false, runCatching { rule.onNodeWithText("Wines").assertExists() }.isSuccess)
        rule.onNodeWithText("View more").performClick()
        shown("Wines")
    }
}
