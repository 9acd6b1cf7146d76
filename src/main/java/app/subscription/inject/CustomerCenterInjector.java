package app.subscription.inject;

import pro.listy.subscription.CustomerCenterActivity;

/**
 * Entry point to inject CustomerCenterActivity.
 */
public interface CustomerCenterInjector {
    /**
     * Called at most once per activity, because InjectionListener sets the injected flag before
     * calling it.
     */
    void inject(CustomerCenterActivity activity);
}
