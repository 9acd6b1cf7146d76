/*
 * On a true reset signal, returns the fragment to step 1, clears its state, and sets cancelPending
 * to false, creating that live data if needed.
 */
package app.biometric;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class ResetObserver implements Observer {
    public final BiometricFragment fragment;

    public ResetObserver(final BiometricFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object reset) {
        if ((boolean) reset) {
            fragment.setStep(1);
            fragment.clearState();
            final PromptViewModel viewModel = fragment.viewModel;
            if (viewModel.cancelPending == null) {
                viewModel.cancelPending = new MutableLiveData<>();
            }
            // Writing false means a later true is seen as a fresh change.
            PromptViewModel.updateValue(viewModel.cancelPending, Boolean.FALSE);
        }
    }
}
