/*
 * Hilt base for SearchItemScreenFragment: it lazily builds a component manager around the base
 * context and a component holder under a lock, and the injected flag lets only the first of g0 or
 * h0 fetch the injector. R() and n0 hand out contexts wrapping this fragment, and the default
 * view-model factory is routed through ln.a_2.b.
 */
package app.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.compose.q2_2;

import pro.listy.presentation.onboarding.searchItemScreen.SearchItemScreenFragment;

public abstract class SearchItemScreenHiltFragment extends g6.o_2 implements pn.c_2 {

  public volatile mn.e_2 componentHolder;
  public final Object lock;
  public boolean injected;
  public boolean contextReady;
  public mn.g_2 componentManager;

  public SearchItemScreenHiltFragment() {
    this.contextReady = false;
    this.lock = new Object();
    this.injected = false;
  }

  public SearchItemScreenHiltFragment(int n) {
    super(n);
    this.contextReady = false;
    this.lock = new Object();
    this.injected = false;
  }

  public final void initComponentManager() {
    // Built once; later calls keep the first manager, and contextReady is computed from the base
    // context at that moment.
    if (this.componentManager == null) {
      Context context = super.R();
      this.componentManager = new mn.g_2(context, this);
      this.contextReady = jn.a_2.a(super.R());
    }
  }

  @Override
  public final Context R() {
    // Returns null only when there is no base context and contextReady is false; otherwise the
    // manager is returned in place of the base context.
    if (super.R() == null && !contextReady) {
      return null;
    } else {
      this.initComponentManager();
      return this.componentManager;
    }
  }

  @Override
  public final Object f() {
    // Double-checked locking: componentHolder is volatile, and the second check inside the lock
    // stops two threads from each building a holder.
    if (this.componentHolder == null) {
      Object lock = this.lock;
      synchronized (lock) {
        if (componentHolder == null) {
          componentHolder = new mn.e_2(this);
        }
      }
    }

    return this.componentHolder.f();
  }

  @Override
  public final void g0(Activity activity) {
    b0_3 = true;
    // Fails if a manager already exists for a different activity; attaching again to the same
    // activity passes.
    q2_2.c(
        this.componentManager == null || mn.e_2.b(componentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    this.initComponentManager();
    if (!this.injected) {
      this.injected = true;
      FragmentInjector injector = (FragmentInjector) f();
      SearchItemScreenFragment fragment = (SearchItemScreenFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ln.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void h0(Context context) {
    super.h0(context);
    this.initComponentManager();
    if (!this.injected) {
      this.injected = true;
      FragmentInjector injector = (FragmentInjector) f();
      SearchItemScreenFragment fragment = (SearchItemScreenFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater n0(Bundle bundle) {
    LayoutInflater layoutInflater = super.n0(bundle);
    return layoutInflater.cloneInContext(
        new mn.g_2(layoutInflater, this));
  }
}
