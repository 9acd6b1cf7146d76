/*
 * Hands a posted AuthenticationResult to the fragment, then sets authResult to null so the same
 * result is not handled twice.
 */
package app.biometric;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class ResultObserver implements Observer {
    public final BiometricFragment fragment;

    public ResultObserver(final BiometricFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object result) {
        final AuthenticationResult authenticationResult = (AuthenticationResult) result;
        // The null written below comes back through this observer and is skipped here, which ends
        // the cycle.
        if (authenticationResult != null) {
            fragment.handleResult(authenticationResult);
            final PromptViewModel viewModel = fragment.viewModel;
            if (viewModel.authResult == null) {
                viewModel.authResult = new MutableLiveData<>();
            }
            PromptViewModel.updateValue(viewModel.authResult, null);
        }
    }
}
