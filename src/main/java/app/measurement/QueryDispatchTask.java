/*
 * Forwards a property request for appId. It gets the connection from service.f, checks the thread
 * and connection state in that order, builds client info, and enqueues a ServiceQueryTask carrying
 * the property name, the replace flag and the callback.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class QueryDispatchTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final com.google.android.gms.internal.measurement.g1_2 userProperty;
    public final String appId;
    public final String propertyName;
    public final boolean replace;

    public QueryDispatchTask(AppMeasurementDynamiteService appMeasurementDynamiteService, com.google.android.gms.internal.measurement.g1_2 callback, String appId, String propertyName, boolean replace) {
        userProperty = callback;
        this.appId = appId;
        this.propertyName = propertyName;
        this.replace = replace;
        service = appMeasurementDynamiteService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppMeasurementDynamiteService appMeasurementDynamiteService = service;
        MeasurementConnection connection = appMeasurementDynamiteService.f.getConnection();
        connection.ensureThread();
        connection.ensureConnected();
        ClientInfo clientInfo = connection.getClientInfo(false);
        com.google.android.gms.internal.measurement.g1_2 callback = userProperty;
        // The work is queued on the connection rather than run here, so the callback is answered
        // from ServiceQueryTask, not from this method.
        connection.enqueue(new ServiceQueryTask(connection, appId, propertyName, clientInfo, replace, callback));
    }
}
