/*
 * Base fragment that gives an item-options fragment a component-aware context and a lazily built
 * component manager. getContext and both onAttach overloads go through ensureContextWrapper, which
 * wraps the host context once. onGetLayoutInflater clones the inflater into its own wrapper. The
 * first attach fetches the generated component and casts it and the fragment to their expected
 * types; the injected flag keeps later attaches from repeating this.
 */
package app.jalsalor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

import app.hilt.component.GeneratedComponentOwner;

import app.hilt.fix.ContextWrapperChecker;

import app.hilt.managers.ComponentContextWrapper;
import app.hilt.managers.ComponentManager;

import app.hilt.viewmodel.ViewModelFactoryProvider;

import app.ui.compose.Preconditions;

import pro.listy.presentation.itemoptions.ItemOptionsFragment;

public abstract class HiltItemOptionsFragment extends BaseFragment implements GeneratedComponentOwner {
  /** A context wrapper for the component manager. */
  public ComponentContextWrapper contextWrapper;

  /**
   * Set from ContextWrapperChecker when the wrapper is built. When true, getContext returns the
   * wrapper even while the base context is null.
   */
  public boolean contextWrapperReady = false;

  /** The cached component manager for this fragment. */
  public volatile ComponentManager componentManager;

  /** The lock for creating the component manager only once. */
  public final Object componentLock = new Object();

  // Whether the generated component has already been fetched for this fragment.
  public boolean injected = false;

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !contextWrapperReady) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the lock keeps this method from creating a second one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactoryProvider.provideFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Activity activity) {
    // Setting mCalled satisfies the fragment framework's check that the superclass onAttach ran,
    // without calling it.
    mCalled = true;
    // A repeated attach must come from the activity the existing wrapper was built on; otherwise
    // checkState fails with this message.
    Preconditions.checkState(
        contextWrapper == null || ComponentManager.activityOf(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper();

    if (!injected) {
      injected = true;
      // Nothing is injected; only the component and fragment types are checked.
      ItemOptionsFragment_GeneratedInjector injector = (ItemOptionsFragment_GeneratedInjector) generatedComponent();
      ItemOptionsFragment fragment = (ItemOptionsFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();

    if (!injected) {
      injected = true;
      // Nothing is injected; only the component and fragment types are checked.
      ItemOptionsFragment_GeneratedInjector injector = (ItemOptionsFragment_GeneratedInjector) generatedComponent();
      ItemOptionsFragment fragment = (ItemOptionsFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        new ComponentContextWrapper(inflater, this));
  }

  /**
   * The wrapper is built once and never replaced, so a later attach keeps the first context.
   * contextWrapperReady is computed from the base context at that moment.
   */
  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = new ComponentContextWrapper(context, this);
      contextWrapperReady = ContextWrapperChecker.hasContextWrapper(super.getContext());
    }
  }
}
