/*
 * Activity base that injects its CustomerCenterActivity subclass once a context is available,
 * through an InjectionListener of kind 0 registered in the constructor. It lazily builds one
 * mn.a_2 per instance and reuses it for f(), onCreate and onDestroy; the listener casts f()'s
 * result to CustomerCenterInjector.
 */
package app.subscription.inject;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import b20.a_2;

import pn.c_2;

/**
 * Base Activity that injects CustomerCenterActivity via the
 * OnContextAvailable pattern.
 */
public abstract class InjectableCustomerCenterActivity
        extends a_2
        implements c_2 {

    public final Object componentLock = new Object();
    /**
     * Volatile so that the double-checked creation in componentManager publishes a fully built
     * instance to other threads.
     */
    public volatile mn.a_2 cachedComponent;
    /**
     * Set before injecting so that the listener injects at most once.
     */
    public boolean injected = false;

    public InjectableCustomerCenterActivity() {
        addOnContextAvailableListener(
                new InjectionListener(this, 0)
        );
    }

    @Override
    public final Object f() {
        return componentManager().f();
    }

    public final mn.a_2 componentManager() {
        if (cachedComponent == null) {
            synchronized (componentLock) {
                if (cachedComponent == null) {
                    cachedComponent = new mn.a_2(this);
                }
            }
        }
        return cachedComponent;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ln.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentManager().b();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mn.f_2 managed = componentManager().A;
        if (managed != null) {
            managed.a = null;
        }
    }
}
