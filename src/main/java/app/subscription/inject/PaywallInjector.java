package app.subscription.inject;

import pro.listy.subscription.PaywallActivity;

/**
 * Entry point to inject fields into PaywallActivity.
 */
public interface PaywallInjector {
    /**
     * Invoked at most once per PaywallActivity, after PaywallInjectionListener sets the injected
     * flag.
     */
    void inject(PaywallActivity activity);
}
