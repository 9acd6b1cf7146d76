/*
 * A BaseTask whose reportDelay logs, through the connection host's logger, a warning that tasks
 * have been queued for a long time; ComponentTask kind 0 calls it only when the pending marker was
 * nonzero.
 */
package app.measurement;

public final class QueueDelayTask extends BaseTask {
    public final MeasurementConnection connection;

    public QueueDelayTask(MeasurementConnection measurementConnection, MeasurementServiceHost measurementServiceHost) {
        super(measurementServiceHost);
        this.connection = measurementConnection;
    }

    @Override // app.measurement.BaseTask
    public final void reportDelay() {
        MeasurementLogger logger = ((MeasurementServiceHost) connection.host).logger;
        MeasurementServiceHost.ensureInitialized(logger);
        logger.warning.log("Tasks have been queued for a long time");
    }
}
