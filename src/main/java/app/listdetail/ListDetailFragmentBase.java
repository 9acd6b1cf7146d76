/*
 * Supplies the dependency-injection setup that ListDetailFragment builds on. On attach it lazily
 * wraps the host context, builds the generated component once under a lock, and injects the
 * fragment a single time. Layout inflaters are also cloned with a wrapper tied to this fragment.
 */
package app.listdetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.compose.q2_2;

import pro.listy.presentation.listdetail.ListDetailFragment;

public abstract class ListDetailFragmentBase extends g6.o_2 implements pn.c_2 {
    public mn.g_2 componentManager;
    /**
     * Volatile so the unlocked first check in f() sees a fully built component.
     */
    public volatile mn.e_2 generatedComponent;
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so whichever of g0 and h0 runs first does the injection and the other
     * skips it.
     */
    public boolean injectedFlag = false;

    public ListDetailFragmentBase() {
    }

    public ListDetailFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            Context context = super.R();
            this.componentManager = new mn.g_2(context, this);
            injected = jn.a_2.a(super.R());
        }
    }

    @Override
    public final Context R() {
        // Null only when there is no host context and the stored check result is false.
        if (super.R() == null && !injected) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final Object f() {
        if (this.generatedComponent == null) {
            // Double-checked locking: the lock is taken only while the component is still missing,
            // and the second check stops two threads from each creating one.
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new mn.e_2(this);
                }
            }
        }
        return this.generatedComponent.f();
    }

    @Override
    public final void g0(Activity activity) {
        b0_3 = true;
        boolean attached = true;
        // A wrapper already built for a different activity makes the check below fail with the
        // retained-fragment message.
        if (this.componentManager != null && mn.e_2.b(this.componentManager) != activity) {
            attached = false;
        }
        q2_2.c(attached, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            ((ListDetailFragmentInjector) f()).injectListDetailFragment((ListDetailFragment) this);
        }
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ln.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void h0(Context context) {
        super.h0(context);
        ensureComponentManager();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            ((ListDetailFragmentInjector) f()).injectListDetailFragment((ListDetailFragment) this);
        }
    }

    @Override
    public final LayoutInflater n0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.n0(savedInstanceState);
        return inflater.cloneInContext(new mn.g_2(inflater, this));
    }
}
