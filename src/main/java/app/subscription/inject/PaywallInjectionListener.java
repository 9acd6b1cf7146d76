/*
 * Listener that injects its InjectablePaywallActivity on the first context-available callback
 * only. The injected flag is set before inject is called, so later callbacks do nothing, and f()'s
 * result must implement PaywallInjector.
 */
package app.subscription.inject;

import d.o_2;

import g.b_2;

import pro.listy.subscription.PaywallActivity;

/**
 * OnContextAvailableListener that triggers injection of PaywallActivity.
 */
public final class PaywallInjectionListener implements b_2 {
    public final InjectablePaywallActivity activity;

    public PaywallInjectionListener(InjectablePaywallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(o_2 context) {
        if (!activity.injected) {
            activity.injected = true;
            ((PaywallInjector)
                    activity.f()).inject(
                    (PaywallActivity) activity
            );
        }
    }
}
