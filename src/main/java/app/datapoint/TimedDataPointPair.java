package app.datapoint;

public final class TimedDataPointPair {
    public final PointTracker first;
    public final PointTracker second;
    public long timestamp;

    /**
     * Each pair owns two separate trackers; timestamp starts at zero.
     */
    public TimedDataPointPair() {
        PointTracker.Strategy strategy = PointTracker.Strategy.Lsq2;
        this.first = new PointTracker();
        this.second = new PointTracker();
    }
}
