/*
 * Posted with a delay by ActivityPausedTask. When it fires on the handler, it only posts an
 * OwnerTask wrapping this instance to the host's TaskExecutor.
 */
package app.measurement;

public final class DelayedSessionTask implements Runnable {
    public final scheduling.PendingTask owner;
    public final long previousTime;
    public final long time;

    /**
     * As called from ActivityPausedTask, time is the wall-clock time at scheduling and
     * previousTime is the activity's pause time.
     */
    public DelayedSessionTask(scheduling.PendingTask pendingTask, long time, long previousTime) {
        owner = pendingTask;
        this.time = time;
        this.previousTime = previousTime;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TaskExecutor taskExecutor = ((MeasurementServiceHost) ((ActivityTracker) owner.tracker).host).executor;
        MeasurementServiceHost.ensureInitialized(taskExecutor);
        taskExecutor.post(new OwnerTask(this));
    }
}
