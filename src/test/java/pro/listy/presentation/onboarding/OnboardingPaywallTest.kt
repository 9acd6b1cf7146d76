/*
 * Checks that pressing the welcome button starts PaywallActivity only when the
 * PAYWALL_AFTER_ONBOARDING variant is "on" in the experiment_variants preferences and no premium
 * is granted. pressPrimary builds a fresh MainActivity on each call, presses the button and
 * returns the destination reached. Started activities are read from the application's shadow, and
 * Purchases is reset after the test.
 */
package pro.listy.presentation.onboarding

import android.content.Context
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.premium.EntitlementManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.listy.R
import pro.listy.presentation.MainActivity
import pro.listy.subscription.PaywallActivity
import pro.listy.subscription.Purchases
import pro.listy.tracking.Variant

@RunWith(RobolectricTestRunner::class)
class OnboardingPaywallTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun pressPrimary(): Int {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.primary_action_button).performClick()
        // Returns the id of the destination reached right after the press; the caller compares it
        // with the expected screen.
        return (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination!!.id
    }

    @After
    fun reset() = Purchases.reset()

    @Test
    fun thePaywallOpensOnlyWhenTheVariantIsOnAndUnpaid() {
        // commit writes synchronously, so the variant is in place before the activity reads it.
        context.getSharedPreferences("experiment_variants", Context.MODE_PRIVATE).edit().putString(Variant.PAYWALL_AFTER_ONBOARDING.value, "on").commit()
        assertEquals(R.id.initialScreenFragment, pressPrimary())
        // Reading nextStartedActivity removes that intent, so the later assertNull sees only what
        // the second press started.
        assertEquals(PaywallActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
        // Clearing listy_preferences lets the second activity start from the welcome screen again,
        // rather than from the state left by the first press.
        context.getSharedPreferences("listy_preferences", Context.MODE_PRIVATE).edit().clear().commit()
        Purchases.grantForTest(EntitlementManager.PREMIUM)
        // With premium, the same press reaches the same screen but starts no activity.
        assertEquals(R.id.initialScreenFragment, pressPrimary())
        assertNull(shadowOf(context).nextStartedActivity)
    }
}
