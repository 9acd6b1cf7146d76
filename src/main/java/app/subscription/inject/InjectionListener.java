/*
 * Listener that runs when the activity's context becomes available and injects the component it
 * holds at most once. The kind given at construction picks the branch: 0 treats the component as
 * an InjectableCustomerCenterActivity and passes it to CustomerCenterInjector, and any other value
 * treats it as an InjectableShareActivity for ShareInjector.
 */
package app.subscription.inject;

import app.share.inject.InjectableShareActivity;
import app.share.inject.ShareInjector;

import b20.a_2;

import d.o_2;

import g.b_2;

import pro.listy.presentation.share.ShareActivity;
import pro.listy.subscription.CustomerCenterActivity;

/**
 * Injects the activity once a context is available: kind 0 for
 * CustomerCenterActivity, any other kind for ShareActivity.
 */
public final class InjectionListener implements b_2 {
    public final int kind;
    public final a_2 component;

    public InjectionListener(a_2 component, int kind) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final void a(o_2 context) {
        // Kind and component type must match; a mismatch fails the cast with ClassCastException.
        switch (this.kind) {
            case 0:
                InjectableCustomerCenterActivity injectableCustomerCenterActivity = (InjectableCustomerCenterActivity) this.component;
                if (!injectableCustomerCenterActivity.injected) {
                    // The flag is set before inject runs, so a repeated callback skips injection.
                    injectableCustomerCenterActivity.injected = true;
                    ((CustomerCenterInjector) injectableCustomerCenterActivity.f())
                            .inject((CustomerCenterActivity) injectableCustomerCenterActivity);
                }
                return;
            default:
                InjectableShareActivity component = (InjectableShareActivity) this.component;
                if (!component.injected) {
                    component.injected = true;
                    ((ShareInjector) component.f()).inject((ShareActivity) component);
                }
                return;
        }
    }
}
