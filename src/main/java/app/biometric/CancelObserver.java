/*
 * When a non-null error message is posted, dismisses the prompt and clears the message so it is
 * acted on once.
 */
package app.biometric;

import androidx.lifecycle.Observer;

public final class CancelObserver implements Observer {
    public final BiometricFragment fragment;

    public CancelObserver(final BiometricFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object errorMessage) {
        // Clearing posts null, which this check ignores, so the reset does not loop.
        if (((CharSequence) errorMessage) != null) {
            fragment.dismissPrompt();
            fragment.viewModel.setErrorMessage(null);
        }
    }
}
