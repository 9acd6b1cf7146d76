/*
 * Runnable with two behaviours, chosen by kind, which the constructor sets. Kind 0 hands an error
 * message to the prompt view model's client callback and installs a default ExposureSink first
 * when none is set. Kind 1 passes a g1_2 event, with an enabled flag, to the events helper read
 * from service.f.
 */
package app.biometric;

import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.Objects;

import app.measurement.EventHelper;
import app.measurement.MeasurementServiceHost;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;

    /**
     * The int argument is not stored, and kind is fixed at 0.
     */
    public DispatchTask(BiometricFragment owner, int unused, CharSequence target) {
        this.kind = 0;
        this.owner = owner;
        this.target = target;
    }

    public DispatchTask(AppMeasurementDynamiteService service, g1_2 event) {
        this.kind = 1;
        this.target = event;
        // A null service throws NullPointerException before owner is assigned.
        Objects.requireNonNull(service);
        this.owner = service;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    final PromptViewModel viewModel = ((BiometricFragment) owner).viewModel;
                    if (viewModel.clientCallback == null) {
                        viewModel.clientCallback = new ExposureSink();
                    }
                    viewModel.clientCallback.deliverError((CharSequence) target);
                    return;
                }
            // Every kind other than 0 lands here, but the constructors only ever produce kinds 0
            // and 1.
            default:
                {
                    AppMeasurementDynamiteService service = (AppMeasurementDynamiteService) this.owner;
                    EventHelper events = service.f.events;
                    MeasurementServiceHost.checkNotNull(events);
                    MeasurementServiceHost host = service.f;
                    // A null enabled value is treated as false.
                    boolean enabled = host.enabled != null && host.enabled;
                    events.dispatch((g1_2) target, enabled);
                    return;
                }
        }
    }
}
