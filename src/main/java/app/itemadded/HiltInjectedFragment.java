/*
 * Abstract fragment base that builds its component lazily and uses mn.g_2 instances built around
 * itself as its context and inflater context. f() creates the mn.e_2 once and returns its f()
 * result. g0 and h0 each call initContextWrapper and share the injected flag, so whichever runs
 * first does the injection block and the other skips it. The view model factory from ln.a_2.b gets
 * the superclass factory as its delegate.
 */
package app.itemadded;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.compose.q2_2;

import pro.listy.presentation.onboarding.itemAddedScreen.ItemAddedScreenFragment;

public abstract class HiltInjectedFragment extends g6.o_2 implements pn.c_2 {
    public mn.g_2 contextWrapper;
    /**
     * Volatile so that the double-checked creation in f() publishes a fully built mn.e_2 to
     * threads that skip the lock.
     */
    public volatile mn.e_2 componentManager;
    /**
     * Set once from jn.a_2.a; when true, R() returns the wrapper even while super.R() is null.
     */
    public boolean disableGetContext = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public HiltInjectedFragment() {
        super();
    }

    public HiltInjectedFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.R();
            contextWrapper = new mn.g_2(context, this);
            disableGetContext = jn.a_2.a(super.R());
        }
    }

    @Override
    public final Context R() {
        // Null only when the superclass has no context and disableGetContext is false; otherwise
        // the wrapper is built on first need and then reused.
        if (super.R() == null && !disableGetContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    /**
     * @return The component managed by this.
     */
    @Override
    public final Object f() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new mn.e_2(this);
                }
            }
        }
        return componentManager.f();
    }

    @Override
    public final void g0(Activity activity) {
        b0_3 = true;
        mn.g_2 contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet or the existing one's mn.e_2.b value is this activity;
        // attaching again to a different activity fails with the message.
        q2_2.c(
            contextWrapper == null || mn.e_2.b(contextWrapper) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ItemAddedInjector component = (ItemAddedInjector) f();
            ItemAddedScreenFragment fragment = (ItemAddedScreenFragment) this;
            component.getClass();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ln.a_2.b(
            HiltInjectedFragment.this,
            /* delegateFactory= */ super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void h0(Context context) {
        super.h0(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ItemAddedInjector component = (ItemAddedInjector) f();
            ItemAddedScreenFragment fragment = (ItemAddedScreenFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater n0(Bundle savedInstanceState) {
        LayoutInflater original = super.n0(savedInstanceState);
        return original.cloneInContext(new mn.g_2(original, this));
    }
}
