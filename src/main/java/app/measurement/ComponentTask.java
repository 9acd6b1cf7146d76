/*
 * One runnable carries three separate jobs, chosen by the kind that each constructor sets. Kind 0
 * clears a BaseTask's pending marker off the main thread and reports a delay if the marker was
 * set. Kind 1 reads a per-package config flag into an AtomicReference and wakes a waiter. Kind 2
 * tells the bound measurement service that the app went to the background. argument and owner are
 * cast back according to kind, so kind must always match the constructor that set them.
 */
package app.measurement;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class ComponentTask implements Runnable {
    public final int kind;
    public final Object argument;
    public final Object owner;

    public ComponentTask(BaseTask baseTask, TaskScheduler taskScheduler) {
        kind = 0;
        argument = taskScheduler;
        owner = baseTask;
    }

    public ComponentTask(InstanceIdStore instanceIdStore, AtomicReference atomicReference) {
        kind = 1;
        argument = atomicReference;
        owner = instanceIdStore;
    }

    public ComponentTask(MeasurementConnection connection, ClientInfo clientInfo) {
        kind = 2;
        argument = clientInfo;
        owner = connection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                TaskScheduler taskScheduler = (TaskScheduler) argument;
                taskScheduler.checkAccess();
                // On the main thread the task reposts itself to the scheduler's executor and
                // returns, so the clearing below always runs off the main thread on the second
                // pass.
                if (threading.ThreadChecks.isMainThread()) {
                    taskScheduler.getExecutor().post(this);
                    return;
                }
                BaseTask baseTask = (BaseTask) owner;
                // pending is read and then zeroed, so reportDelay fires at most once per nonzero
                // value; a repeat run after clearing does nothing.
                boolean wasPending = baseTask.pending != 0;
                baseTask.pending = 0L;
                if (wasPending) {
                    baseTask.reportDelay();
                    return;
                }
                return;
            case 1:
                AtomicReference atomicReference = (AtomicReference) argument;
                // notify needs the monitor held, which this block provides; the finally wakes a
                // thread waiting on the reference even if the flag lookup throws, in which case
                // the reference keeps its previous value.
                synchronized (atomicReference) {
                    try {
                        MeasurementServiceHost measurementServiceHost = (MeasurementServiceHost) ((InstanceIdStore) owner).host;
                        atomicReference.set(measurementServiceHost.config.getFlagValue(measurementServiceHost.getSettings().getPackageName(), ConfigFlags.packageSetting));
                        return;
                    } finally {
                        ((AtomicReference) argument).notify();
                    }
                }
            default:
                MeasurementConnection connection = (MeasurementConnection) owner;
                IMeasurementService service = connection.service;
                MeasurementServiceHost measurementServiceHost2 = (MeasurementServiceHost) connection.host;
                // With no bound service, only a warning is logged, and markSent is not called.
                if (service == null) {
                    MeasurementLogger logger = measurementServiceHost2.logger;
                    MeasurementServiceHost.ensureInitialized(logger);
                    logger.warning.log("Failed to send app backgrounded");
                    return;
                }
                try {
                    service.notifyBackgrounded((ClientInfo) argument);
                    // markSent runs only after notifyBackgrounded returns without throwing; a
                    // RemoteException skips it and is logged instead.
                    connection.markSent();
                    return;
                } catch (RemoteException e) {
                    MeasurementLogger logger = measurementServiceHost2.logger;
                    MeasurementServiceHost.ensureInitialized(logger);
                    logger.error.logArg(e, "Failed to send app backgrounded to the service");
                    return;
                }
        }
    }
}
