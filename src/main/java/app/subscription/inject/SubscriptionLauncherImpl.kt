/*
 * Opens the paywall through the PaywallNavigator and the customer center as an activity.
 * isAvailable reports true only after start has been called.
 */
package app.subscription.inject

import android.content.Context
import android.content.Intent
import app.tracking.TrackerFactory
import pro.listy.subscription.CustomerCenterActivity
import pro.listy.subscription.PaywallSource

/** Opens the paywall and the customer center of the store's subscription service. */
class SubscriptionLauncherImpl(
    private val paywallNavigator: PaywallNavigator,
    private val trackerFactory: TrackerFactory,
) : SubscriptionLauncher {
    /**
     * Only start sets it, and nothing here sets it back to false.
     */
    private var started = false

    override fun start() {
        started = true
    }

    /**
     * Passes the context and source straight to the navigator.
     */
    override fun launch(context: Context, options: PaywallSource) = paywallNavigator.launch(context, options)

    override fun showCustomerCenter(context: Context) =
        context.startActivity(Intent(context, CustomerCenterActivity::class.java))

    override fun isAvailable(): Boolean = started
}
