/*
 * Reports premium by asking Purchases whether the PREMIUM entitlement is active. It opens the
 * paywall for a premium feature through the subscription launcher, picking the paywall source
 * whose name matches the feature's.
 */
package app.premium

import android.content.Context
import app.auth.AuthService
import app.data.PreferencesObserver
import app.subscription.inject.SubscriptionLauncher
import pro.listy.subscription.PaywallSource
import pro.listy.subscription.PremiumFeature
import pro.listy.subscription.Purchases
import subscription.SubscriptionManager

/** The premium entitlement, as the store's subscription service reports it. */
class EntitlementManager(
    private val authService: AuthService,
    private val subscriptionLauncher: SubscriptionLauncher,
    private val preferencesObserver: PreferencesObserver,
) : SubscriptionManager {
    override val isSubscribed: Boolean
        get() = Purchases.isActive(PREMIUM)

    /**
     * Reads Purchases again on each call, so nothing is cached.
     */
    fun isPremium(): Boolean = isSubscribed

    /** Opens the paywall for the feature. */
    fun showUpsell(context: Context, feature: PremiumFeature) =
        subscriptionLauncher.launch(context, PaywallSource.valueOf(feature.name))

    companion object {
        // The entitlement id that isSubscribed checks.
        const val PREMIUM = "premium"
    }
}
