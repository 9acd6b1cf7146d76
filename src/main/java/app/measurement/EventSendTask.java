/*
 * A two-mode runnable chosen by kind. Kind 0 asks the bound measurement service to bundle an event
 * for appId and hands the byte result to the callback through EventHelper. The result is null when
 * there is no service or the remote call fails. Kind 1 builds an event with origin "auto" from a
 * name and params, stamps it with the current wall-clock time, and passes it to the uploader's
 * processEvent for appId.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Objects;

public final class EventSendTask implements Runnable {
    public final int kind;
    public final String appId;
    public final Object event;
    public final Object extra;
    public final Object owner;

    public EventSendTask(MeasurementConnection connection, RawEventRequest request, String appId, com.google.android.gms.internal.measurement.g1_2 callback) {
        kind = 0;
        event = request;
        extra = callback;
        owner = connection;
        this.appId = appId;
    }

    public EventSendTask(hosting.ServiceHolder serviceHolder, String appId, String eventName, Bundle params) {
        kind = 1;
        this.owner = serviceHolder;
        this.appId = appId;
        this.event = eventName;
        this.extra = params;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                com.google.android.gms.internal.measurement.g1_2 callback = (com.google.android.gms.internal.measurement.g1_2) extra;
                MeasurementConnection connection = (MeasurementConnection) owner;
                byte[] result = null;
                try {
                    // The outer finally makes deliverResult run on every path, including the early
                    // return for a missing service, so the callback always receives a result.
                    try {
                        IMeasurementService service = connection.service;
                        if (service == null) {
                            MeasurementLogger logger = ((MeasurementServiceHost) connection.host).logger;
                            MeasurementServiceHost.ensureInitialized(logger);
                            logger.error.log("Discarding data. Failed to send event to service to bundle");
                            return;
                        }
                        // result is assigned only if fetchBundle returns; on RemoteException it
                        // stays null.
                        result = service.fetchBundle(appId, (RawEventRequest) event);
                        // Marked sent only after fetchBundle returns without throwing.
                        connection.markSent();
                    } catch (RemoteException e) {
                        MeasurementLogger logger = ((MeasurementServiceHost) connection.host).logger;
                        MeasurementServiceHost.ensureInitialized(logger);
                        logger.error.logArg(e, "Failed to send event to the service to bundle");
                    }
                } finally {
                    EventHelper eventHelper = ((MeasurementServiceHost) connection.host).eventHelper;
                    MeasurementServiceHost.ensureReady(eventHelper);
                    eventHelper.deliverResult(callback, result);
                }
                return;
            default:
                // In kind 1 the holder's instance is cast to ResultUploader, so the holder must
                // contain one.
                ResultUploader uploader = (ResultUploader) ((hosting.ServiceHolder) owner).instance;
                EventHelper eventHelper = uploader.getEventHelper();
                Objects.requireNonNull(uploader.getClock());
                long currentTimeMillis = System.currentTimeMillis();
                RawEventRequest request = eventHelper.createEvent((String) event, (Bundle) extra, "auto", currentTimeMillis, false);
                // createEvent must produce a non-null request here; otherwise checkNotNull stops
                // the task before processEvent runs.
                checks.Checks.checkNotNull(request);
                uploader.processEvent(appId, request);
                return;
        }
    }
}
