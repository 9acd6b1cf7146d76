/*
 * Callable that gets conditional events for a package, app id and app instance id through the
 * measurement binder. It initializes the measurement component first, then checks the binder and
 * returns the binder's result.
 */
package app.measurement;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class ConditionalEventsFetcher implements Callable {
    public final String packageName;
    public final String appId;
    public final String appInstanceId;
    public final ProviderContext owner;

    public ConditionalEventsFetcher(ProviderContext owner, String packageName, String appId, String appInstanceId) {
        this.packageName = packageName;
        this.appId = appId;
        this.appInstanceId = appInstanceId;
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        ProviderContext provider = owner;
        // Initialization runs before the binder field is read.
        provider.measurement.ensureInitialized();
        MeasurementBinder binder = provider.measurement.binder;
        ResultUploader.requireBinder(binder);
        // Any exception thrown here leaves call() unhandled and goes to whoever runs this
        // Callable.
        return binder.getConditionalEvents(packageName, appId, appInstanceId);
    }

}
