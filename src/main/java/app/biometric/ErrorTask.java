/*
 * Runnable that, for kind 0, reports a failed authentication to the prompt view model's client
 * callback, installing an ExposureSink when none is set. Any other kind runs the target as a
 * DeferredAction.
 */
package app.biometric;

import app.work.DeferredAction;

public final class ErrorTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target's type must match kind, or the cast in run throws ClassCastException.
     */
    public ErrorTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    final PromptViewModel viewModel = ((BiometricFragment) target).viewModel;
                    if (viewModel.clientCallback == null) {
                        viewModel.clientCallback = new ExposureSink();
                    }
                    viewModel.clientCallback.deliverFailure();
                    return;
                }
            default:
                ((DeferredAction) target).perform();
                return;
        }
    }
}
