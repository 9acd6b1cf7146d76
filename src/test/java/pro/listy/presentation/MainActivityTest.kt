/*
 * Starts MainActivity with no prior state and checks its wiring: one downloader disposable, an
 * enrichment source and the shared WebView container. It also checks that the onboarding screen's
 * primary button shows its label.
 */
package pro.listy.presentation

import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pro.listy.R

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun theAppStartsOnTheOnboarding() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // After setup the downloader holds exactly one subscription.
            assertEquals(1, activity.downloader.disposables.size())
            assertNotNull(activity.enrichmentRunner.source)
            // The recipe executor factory must use the activity's own webViewsContainer.
            assertSame(activity.binding.webViewsContainer, activity.recipesExecutorFactory.webViewsContainer)
            val primary = activity.findViewById<Button>(R.id.primary_action_button)
            val secondary = activity.findViewById<Button>(R.id.secondary_action_button)
            // Prints both button labels to the test output.
            println("First screen: ${primary.text} | ${secondary.text}")
            assertEquals(activity.getString(R.string.onboarding_primary_action), primary.text.toString())
        }
    }
}
