/*
 * Fetches the app instance id for a caller that blocks on a shared AtomicReference. The reference
 * is both the result slot and the monitor. Under that monitor, granted consent leads to a remote
 * fetch whose result goes into the reference and, if non-null, into the instance id store and
 * prefs. Denied consent clears the store, the prefs and the reference. Every exit runs the finally
 * block, which wakes the waiting thread.
 */
package app.measurement;

import android.os.RemoteException;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class AppInstanceIdNotifier implements Runnable {
    public final ClientInfo appInfo;
    /**
     * The raw AtomicReference is shared with the waiting caller. Its value is read back as a
     * String.
     */
    public final AtomicReference lock;
    public final MeasurementConnection connector;

    public AppInstanceIdNotifier(MeasurementConnection connector, AtomicReference lock, ClientInfo appInfo) {
        this.lock = lock;
        this.appInfo = appInfo;
        // A null connector fails here at construction, not later inside run.
        Objects.requireNonNull(connector);
        this.connector = connector;
    }

    @Override
    public final void run() {
        // lock.notify in the finally block needs this monitor held. Without it, Object.notify
        // throws IllegalMonitorStateException.
        synchronized(lock) {
            try {
                PrefsStore prefs = ((MeasurementServiceHost) connector.host).prefs;
                MeasurementServiceHost.requireInitialized(prefs);
                String appInstanceId;
                if (prefs.consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    IMeasurementService service = connector.service;
                    MeasurementLogger logger = ((MeasurementServiceHost) connector.host).logger;
                    if (service == null) {
                        MeasurementServiceHost.requireLogger(logger);
                        logger.error.log("Failed to get app instance id");
                        // The reference keeps its previous value, and the finally block still
                        // notifies. The waiter wakes and reads whatever was there before.
                        return;
                    }

                    // The result goes into the reference even when null, but only a non-null id is
                    // cached and persisted.
                    lock.set(service.getAppInstanceId(appInfo));
                    appInstanceId = (String) lock.get();
                    if (appInstanceId != null) {
                        InstanceIdStore instanceIdStore = ((MeasurementServiceHost) connector.host).instanceIdStore;
                        MeasurementServiceHost.requireInstanceIdStore(instanceIdStore);
                        instanceIdStore.cachedAppInstanceId.set(appInstanceId);
                        PrefsStore updatedPrefs = ((MeasurementServiceHost) connector.host).prefs;
                        MeasurementServiceHost.requireInitialized(updatedPrefs);
                        updatedPrefs.appInstanceIdFlag.setValue(appInstanceId);
                    }

                    // Disconnect happens only after a successful remote call.
                    connector.disconnect();
                } else {
                    MeasurementLogger logger = ((MeasurementServiceHost) connector.host).logger;
                    MeasurementServiceHost.requireLogger(logger);
                    logger.warning.log("Analytics storage consent denied; will not get app instance id");
                    InstanceIdStore instanceIdStore = ((MeasurementServiceHost) connector.host).instanceIdStore;
                    MeasurementServiceHost.requireInstanceIdStore(instanceIdStore);
                    instanceIdStore.cachedAppInstanceId.set(null);
                    prefs = ((MeasurementServiceHost) connector.host).prefs;
                    MeasurementServiceHost.requireInitialized(prefs);
                    prefs.appInstanceIdFlag.setValue(null);
                    // With consent denied, the waiter receives null.
                    lock.set(null);
                }
            } catch (RemoteException e) {
                MeasurementLogger logger = ((MeasurementServiceHost) connector.host).logger;
                MeasurementServiceHost.requireLogger(logger);
                logger.error.logWithArg(e, "Failed to get app instance id");
                // On RemoteException the reference is left unchanged. The return still passes
                // through finally, so the waiter is woken.
                return;
            } finally {
                // Wake up the thread waiting for the result
                lock.notify();
            }

        }
    }
}
