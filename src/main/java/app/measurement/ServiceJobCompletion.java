/*
 * Runnable that closes out one start request of the measurement service. It passes startId to
 * finishRequest. Only when that returns true does it log and complete the wakeful intent. A false
 * return does nothing at all.
 */
package app.measurement;

import android.app.Service;
import android.content.Intent;

public final class ServiceJobCompletion implements Runnable {
    public final int startId;
    public final Intent intent;
    public final ServiceContext service;
    public final MeasurementLogger logger;

    public ServiceJobCompletion(ServiceContext service, int startId, MeasurementLogger logger, Intent intent) {
        this.service = service;
        this.startId = startId;
        this.logger = logger;
        this.intent = intent;
    }

    @Override
    public final void run() {
        Service managed = service.managedReference;
        MeasurementJobService jobService = (MeasurementJobService) managed;
        int id = startId;
        if (jobService.finishRequest(id)) {
            logger.info.logWithArg(id, "Local AppMeasurementService processed last upload request. StartId");
            // The second message goes through the host's logger, looked up with forService and
            // checked, not through the logger passed to the constructor.
            MeasurementLogger hostLogger = MeasurementServiceHost.forService(managed, null, null).logger;
            MeasurementServiceHost.requireLogger(hostLogger);
            hostLogger.info.log("Completed wakeful intent.");
            jobService.completeWakefulIntent(intent);
        }
    }
}
