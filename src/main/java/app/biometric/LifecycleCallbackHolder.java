/*
 * Lifecycle observer that drops the view model's client callback on ON_DESTROY. The view model is
 * held weakly, so a collected one is skipped.
 */
package app.biometric;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

public final class LifecycleCallbackHolder implements LifecycleObserver {
    public final WeakReference<PromptViewModel> viewModelRef;

    public LifecycleCallbackHolder(final PromptViewModel viewModel) {
        this.viewModelRef = new WeakReference<>(viewModel);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void resetCallback() {
        if (viewModelRef.get() != null) {
            viewModelRef.get().clientCallback = null;
        }
    }
}
