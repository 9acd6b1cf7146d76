/*
 * Scheduled task that starts a new thread running InstanceIdStoreTask on the host's instance id
 * store, passing 1. The work runs off the scheduler's thread.
 */
package app.measurement;

import java.util.Objects;

import tasks.InstanceIdStoreTask;

public final class BackgroundTaskStarter extends BaseTask {
    public final InstanceIdStore service;

    public BackgroundTaskStarter(InstanceIdStore service, TaskScheduler scheduler) {
        super(scheduler);
        Objects.requireNonNull(service);
        this.service = service;
    }

    @Override
    public final void runTask() {
        // The store is fetched from the host and checked, not taken from the field directly.
        InstanceIdStore store = ((MeasurementServiceHost) service.host).instanceIdStore;
        MeasurementServiceHost.requireInstanceIdStore(store);
        InstanceIdStoreTask task = new InstanceIdStoreTask(store, 1);
        new Thread(task).start();
    }
}
