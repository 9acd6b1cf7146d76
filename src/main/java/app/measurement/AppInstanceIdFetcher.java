/*
 * Fetches the app instance id from the bound measurement service and always reports the outcome to
 * a callback. When analytics storage consent is granted, the id is read remotely, cached in the
 * instance id store and persisted in prefs, and then the connection is dropped. When consent is
 * denied, both the cached and the persisted id are cleared. The finally block hands the id, or
 * null, to the event helper, which passes it on to the callback.
 */
package app.measurement;

import android.os.RemoteException;

public final class AppInstanceIdFetcher implements Runnable {
    public final ClientInfo appInfo;
    public final com.google.android.gms.internal.measurement.g1_2 callback;
    public final MeasurementConnection connector;

    public AppInstanceIdFetcher(MeasurementConnection connector, ClientInfo appInfo, com.google.android.gms.internal.measurement.g1_2 callback) {
        this.appInfo = appInfo;
        this.callback = callback;
        this.connector = connector;
    }

    @Override
    public final void run() {
        // This stays null unless the remote call returns normally, so the finally block reports
        // null for the missing-service, denied-consent and RemoteException paths.
        String appInstanceId = null;
        try {
            MeasurementServiceHost host = (MeasurementServiceHost) connector.host;
            PrefsStore prefs = host.prefs;
            MeasurementServiceHost.requireInitialized(prefs);
            // Consent decides the branch: fetch and cache the id, or wipe any stored id.
            boolean granted = prefs.consent().isGranted(ConsentType.ANALYTICS_STORAGE);
            MeasurementLogger logger = host.logger;
            if (granted) {
                IMeasurementService service = connector.service;
                if (service == null) {
                    MeasurementServiceHost.requireLogger(logger);
                    logger.error.log("Failed to get app instance id");
                    // This return still runs the finally block, so the callback is told null.
                    return;
                }

                // A RemoteException here skips the caching and the disconnect and goes to the
                // catch block.
                appInstanceId = service.getAppInstanceId(appInfo);
                // A null result is not written, so any earlier cached and persisted id is kept.
                if (appInstanceId != null) {
                    InstanceIdStore instanceIdStore = ((MeasurementServiceHost) connector.host).instanceIdStore;
                    MeasurementServiceHost.requireInstanceIdStore(instanceIdStore);
                    instanceIdStore.cachedAppInstanceId.set(appInstanceId);
                    MeasurementServiceHost.requireInitialized(prefs);
                    prefs.appInstanceIdFlag.setValue(appInstanceId);
                }

                // The connection is dropped only after a successful remote call. It is not dropped
                // on the missing-service or exception paths.
                connector.disconnect();
            } else {
                MeasurementServiceHost.requireLogger(logger);
                logger.warning.log("Analytics storage consent denied; will not get app instance id");
                InstanceIdStore instanceIdStore = ((MeasurementServiceHost) connector.host).instanceIdStore;
                MeasurementServiceHost.requireInstanceIdStore(instanceIdStore);
                // Both the in-memory copy and the prefs flag are cleared, so no earlier id
                // outlives the denied consent.
                instanceIdStore.cachedAppInstanceId.set(null);
                MeasurementServiceHost.requireInitialized(prefs);
                prefs.appInstanceIdFlag.setValue(null);
            }
        } catch (RemoteException e) {
            MeasurementLogger logger = ((MeasurementServiceHost) connector.host).logger;
            MeasurementServiceHost.requireLogger(logger);
            logger.error.logWithArg(e, "Failed to get app instance id");
        } finally {
            // Always report the result, null when it could not be fetched
            EventHelper eventHelper = ((MeasurementServiceHost) connector.host).eventHelper;
            MeasurementServiceHost.requireInitialized(eventHelper);
            eventHelper.notifyCallback(appInstanceId, callback);
        }
    }
}
