/*
 * Runnable that delivers a successful AuthenticationResult to the prompt view model's client
 * callback, installing an ExposureSink first when none is set.
 */
package app.biometric;

public final class ShowErrorTask implements Runnable {
    public final BiometricFragment fragment;
    public final AuthenticationResult result;

    public ShowErrorTask(final BiometricFragment fragment, final AuthenticationResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        final PromptViewModel viewModel = fragment.viewModel;
        // The callback is checked when the task runs, so a callback set after the task was queued
        // is the one used.
        if (viewModel.clientCallback == null) {
            viewModel.clientCallback = new ExposureSink();
        }
        viewModel.clientCallback.deliverSuccess(result);
    }
}
