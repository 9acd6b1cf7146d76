/*
 * Handles an activity pause on the tracker's thread. It checks the thread and start state, then
 * logs the pause time. It then posts a DelayedSessionTask to the tracker's handler to run 2000 ms
 * later, carrying both the current wall-clock time and the pause time. When the config asks for
 * it, it also cancels the session monitor's timeout task.
 */
package app.measurement;

import java.util.Objects;

public final class ActivityPausedTask implements Runnable {
    public final ActivityTracker tracker;
    public final long pausedTime;

    public ActivityPausedTask(ActivityTracker activityTracker, long pausedTime) {
        tracker = activityTracker;
        this.pausedTime = pausedTime;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityTracker activityTracker = tracker;
        activityTracker.ensureThread();
        activityTracker.ensureStarted();
        MeasurementServiceHost measurementServiceHost = (MeasurementServiceHost) activityTracker.host;
        MeasurementLogger measurementLogger = measurementServiceHost.logger;
        MeasurementServiceHost.ensureInitialized(measurementLogger);
        long time = pausedTime;
        measurementLogger.verbose.logArg(Long.valueOf(time), "Activity paused, time");
        scheduling.PendingTask pendingTask = activityTracker.pendingTask;
        ActivityTracker activityTracker2 = (ActivityTracker) pendingTask.tracker;
        Objects.requireNonNull(((MeasurementServiceHost) activityTracker2.host).clock);
        // The constructor order is (pendingTask, time, previousTime), so the current wall-clock
        // time becomes time and pausedTime becomes previousTime; the clock is only null-checked,
        // and the reading comes from System.currentTimeMillis.
        DelayedSessionTask delayedSessionTask = new DelayedSessionTask(pendingTask, System.currentTimeMillis(), time);
        // The task is stored on pendingTask before it is posted, so pendingTask refers to the
        // runnable actually waiting on the handler.
        pendingTask.task = delayedSessionTask;
        activityTracker2.handler.postDelayed(delayedSessionTask, 2000L);
        if (measurementServiceHost.config.cancelsOnPause()) {
            activityTracker.sessionMonitor.timeoutTask.cancel();
        }
    }
}
