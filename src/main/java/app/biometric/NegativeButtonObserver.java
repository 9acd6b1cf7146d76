/*
 * On a true event, dismisses the prompt, reports a failure to the client through its executor if
 * the client awaits a result, and sets authenticationFailed to false.
 */
package app.biometric;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.Executor;

public final class NegativeButtonObserver implements Observer {
    public final BiometricFragment fragment;

    public NegativeButtonObserver(final BiometricFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object event) {
        if ((boolean) event) {
            fragment.dismissPrompt();
            final PromptViewModel viewModel = fragment.viewModel;
            // When no client awaits a result, the failure is only logged as a warning.
            if (!viewModel.awaitingResult) {
                Log.w("BiometricFragment", "Failure not sent to client. Client is not awaiting a result.");
            } else {
                // Uses a new DefaultExecutor when no executor is set. ErrorTask kind 0 calls the
                // client callback's deliverFailure.
                final Executor executor = viewModel.clientExecutor;
                (executor == null ? new PromptViewModel.DefaultExecutor() : executor).execute(new ErrorTask(fragment, 0));
            }
            // The failure flag is reset to false whether or not the client was notified.
            final PromptViewModel current = fragment.viewModel;
            if (current.authenticationFailed == null) {
                current.authenticationFailed = new MutableLiveData<>();
            }
            PromptViewModel.updateValue(current.authenticationFailed, Boolean.FALSE);
        }
    }
}
