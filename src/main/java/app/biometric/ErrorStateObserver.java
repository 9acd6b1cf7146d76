/*
 * When true is posted, shows error code 13 with the prompt info's message, moves the fragment to
 * step 2, and resets the negative-event flag to false.
 */
package app.biometric;

import androidx.lifecycle.Observer;

import pro.listy.R;

public final class ErrorStateObserver implements Observer {
    public final BiometricFragment fragment;

    public ErrorStateObserver(final BiometricFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object showError) {
        if ((boolean) showError) {
            final ExperimentConfig config = fragment.viewModel.promptInfo;
            // A config whose message is null gives an empty string, not the default text. Only a
            // missing config falls back to default_error_msg.
            final CharSequence errorMessage = config != null
                    ? (config.message != null ? config.message : "")
                    : null;
            fragment.showError(13,
                    errorMessage != null ? errorMessage : fragment.getString(R.string.default_error_msg));
            fragment.setStep(2);
            fragment.viewModel.setNegativeEvent(false);
        }
    }
}
