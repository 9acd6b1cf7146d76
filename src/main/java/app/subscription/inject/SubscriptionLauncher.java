/*
 * Declares a start call, a paywall launch for a given source, a customer-center opener and an
 * availability flag.
 */
package app.subscription.inject;

import android.content.Context;

import pro.listy.subscription.PaywallSource;

public interface SubscriptionLauncher {
    void start();
    void launch(Context context, PaywallSource options);
    void showCustomerCenter(Context context);
    boolean isAvailable();
}
