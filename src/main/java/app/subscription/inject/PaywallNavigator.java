package app.subscription.inject;

import android.content.Context;

import pro.listy.subscription.PaywallSource;

/**
 * Opens the paywall for a given source.
 */
public interface PaywallNavigator {
    /**
     * Starts the paywall screen, with options identifying where the launch came from.
     */
    void launch(Context context, PaywallSource options);
}
