package app.measurement;

import android.app.job.JobParameters;
import android.util.Log;

/**
 * Finishes the job once the last upload request has been processed.
 */
public final class JobCompletionRunnable implements Runnable {
    public final ServiceContext service;
    public final JobParameters jobParams;

    /**
     * The captured parameters identify which job finishJob completes once the last upload is done.
     */
    public JobCompletionRunnable(ServiceContext service, JobParameters jobParams) {
        this.service = service;
        this.jobParams = jobParams;
    }

    @Override
    public final void run() {
        Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
        // finish job
        ((MeasurementJobService) service.managedReference).finishJob(jobParams);
    }
}
