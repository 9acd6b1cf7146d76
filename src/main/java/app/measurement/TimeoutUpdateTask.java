/*
 * Applies a session timeout, with the path chosen by kind. Kind 0 stores it in the host's prefs
 * and logs it at debug level. Kind 1 passes it to the host's timeoutSetter and then clears the
 * owner's pendingTimeout. The kind numbers are the reverse of the constructor order, so check the
 * constructor used.
 */
package app.measurement;

public final class TimeoutUpdateTask implements Runnable {
    public final int kind;
    public final long timeout;
    public final HostComponent owner;

    public TimeoutUpdateTask(ServiceOwner serviceOwner, long timeout) {
        kind = 1;
        this.timeout = timeout;
        owner = serviceOwner;
    }

    public TimeoutUpdateTask(InstanceIdStore instanceIdStore, long timeout) {
        kind = 0;
        this.timeout = timeout;
        owner = instanceIdStore;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                MeasurementServiceHost measurementServiceHost = (MeasurementServiceHost) ((InstanceIdStore) owner).host;
                PrefsStore prefs = measurementServiceHost.prefs;
                MeasurementServiceHost.ensureReady(prefs);
                prefs.sessionTimeout.set(this.timeout);
                MeasurementLogger logger = measurementServiceHost.logger;
                MeasurementServiceHost.ensureInitialized(logger);
                logger.debug.logArg(Long.valueOf(this.timeout), "Session timeout duration set");
                return;
            default:
                ServiceOwner serviceOwner = (ServiceOwner) owner;
                TimeoutSetter timeoutSetter = ((MeasurementServiceHost) serviceOwner.host).timeoutSetter;
                MeasurementServiceHost.ensureActive(timeoutSetter);
                timeoutSetter.setTimeout(this.timeout);
                // Cleared only after setTimeout returns, so if setTimeout throws, pendingTimeout
                // keeps its value.
                serviceOwner.pendingTimeout = null;
                return;
        }
    }
}
