/*
 * Activity base that injects its PaywallActivity subclass when a context becomes available, via a
 * PaywallInjectionListener registered in the constructor. One mn.a_2 per instance is created
 * lazily under componentLock and reused by f(), onCreate and onDestroy; the listener casts f()'s
 * result to PaywallInjector.
 */
package app.subscription.inject;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import b20.a_2;

import pn.c_2;

/**
 * Base Activity that injects PaywallActivity via the
 * OnContextAvailable pattern.
 */
public abstract class InjectablePaywallActivity
        extends a_2
        implements c_2 {

    public final Object componentLock = new Object();
    public
    volatile mn.a_2 cachedComponent;

    public boolean injected = false;

    public InjectablePaywallActivity() {
        addOnContextAvailableListener(
                new PaywallInjectionListener(this)
        );
    }

    @Override
    public final Object f() {
        return componentManager().f();
    }

    public final mn.a_2
    componentManager() {
        // Double-checked: the unlocked read skips locking once the field is set, and the second
        // check under the lock stops two threads from creating separate instances.
        if (cachedComponent == null) {
            synchronized (componentLock) {
                if (cachedComponent == null) {
                    cachedComponent =
                            new mn.a_2(this);
                }
            }
        }
        return cachedComponent;
    }

    @Override
    public final ViewModelProvider.Factory
            getDefaultViewModelProviderFactory() {
        return ln.a_2.a(
                this, super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentManager().b();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; a null A means there is nothing to clear.
        mn.f_2 retained =
                componentManager().A;
        if (retained != null) {
            retained.a = null;
        }
    }
}
