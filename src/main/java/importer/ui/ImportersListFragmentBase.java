/*
 * A base fragment that connects ImportersListFragment to a generated dependency component. On
 * attach, it wraps the host context in a ComponentContextWrapper and then injects the fragment
 * once through ImportersListFragmentInjector. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so inflated views see the component-aware context. getDefaultViewModelProviderFactory
 * routes through ViewModelFactoryProvider. The component manager is created lazily under
 * double-checked locking on componentLock.
 */
package importer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.compose.Preconditions;

import components.GeneratedComponentOwner;

import contexts.ContextWrapperChecker;

import factories.ViewModelFactoryProvider;

import fragments.BaseFragment;

import managers.ComponentContextWrapper;
import managers.ComponentManager;

import pro.listy.presentation.importers.ImportersListFragment;

public abstract class ImportersListFragmentBase extends BaseFragment implements GeneratedComponentOwner {

    /**
     * This is the wrapped host context. It stays null until ensureComponentManager first runs and
     * is reused after that.
     */
    public ComponentContextWrapper componentManager;
    /**
     * This holds the result of ContextWrapperChecker.check on the raw context. It lets getContext
     * return the wrapper even while super.getContext() is null.
     */
    public boolean componentContextInjected = false;
    /**
     * The field is volatile so that the unlocked null check in generatedComponent sees a fully
     * constructed manager.
     */
    public volatile ComponentManager generatedComponentManager;
    public final Object componentLock;

    /**
     * This guards inject so it runs at most once, even though both onAttach overloads attempt it.
     */
    public boolean injected;

    public ImportersListFragmentBase() {
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        called = true;
        ComponentContextWrapper contextMgr = componentManager;
        ComponentContextWrapper componentContextWrapper = contextMgr;
        // The check passes on the first attach, when no wrapper exists yet. On a later attach, the
        // wrapper's activity must be this same activity, so a retained fragment attached to a new
        // activity fails checkState.
        boolean preconditionPassed = contextMgr == null || ComponentManager.findActivity(componentContextWrapper) == activity;
        Preconditions.checkState(preconditionPassed, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((ImportersListFragmentInjector) generatedComponent()).inject((ImportersListFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryProvider.getFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first so that super.getContext() is set before
        // ensureComponentManager wraps it.
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((ImportersListFragmentInjector) generatedComponent()).inject((ImportersListFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a new wrapper built from the parent inflater and this
        // fragment, so layouts inflated here receive the component-aware context.
        LayoutInflater inflaterInContext = inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
        return inflaterInContext;
    }

    public final void ensureComponentManager() {
        // The wrapper is created only once. Later calls keep the first wrapper and the first check
        // result.
        if (this.componentManager == null) {
            ComponentContextWrapper componentContextWrapper = new ComponentContextWrapper(super.getContext(), this);
            this.componentManager = componentContextWrapper;
            this.componentContextInjected = ContextWrapperChecker.check(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, when there is neither a base context nor an injected wrapper, this
        // returns null. Otherwise it returns the wrapper, creating it if needed.
        if (super.getContext() == null && !this.componentContextInjected) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                // The null check is repeated inside the lock, so two threads racing past the outer
                // check still build only one ComponentManager.
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new ComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }
}
