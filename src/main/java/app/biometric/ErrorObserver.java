/*
 * Handles a posted ErrorInfo: it dismisses the prompt, shows the error on the fragment, then
 * clears the posted value so the same error is not handled again.
 */
package app.biometric;

import androidx.lifecycle.Observer;

import pro.listy.R;

public final class ErrorObserver implements Observer {
    public final BiometricFragment fragment;

    public ErrorObserver(final BiometricFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object result) {
        final ErrorInfo errorInfo = (ErrorInfo) result;
        if (errorInfo != null) {
            int errorCode = errorInfo.errorCode;
            // Code 6 is left out of the pass-through set along with 0 and anything above 15, so a
            // 6 is also shown as 8.
            switch (errorCode) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    break;
                default:
                    // codes outside the known set are reported as code 8
                    errorCode = 8;
                    break;
            }
            fragment.dismissPrompt();
            final CharSequence message = errorInfo.errorMessage;
            // With no message, the text is the default string, a space and the normalised code.
            // For example, an incoming code 42 shows the default text followed by " 8".
            final CharSequence errorMessage =
                    message != null
                            ? message
                            : fragment.getString(R.string.default_error_msg) + " " + errorCode;
            fragment.showError(errorCode, errorMessage);
            // Clearing only after showing keeps the error from being replayed if the observer is
            // attached again.
            fragment.viewModel.setErrorMessage(null);
        }
    }
}
