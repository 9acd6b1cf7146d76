/*
 * Bundles two separate VelocityTracker1D instances, each made with the default constructor, with a
 * mutable long timestamp that the constructor leaves at 0.
 */
package app.datapoint;

import androidx.compose.ui.input.pointer.util.VelocityTracker1D;

public final class TimedDataPointPair {
    public final VelocityTracker1D first;
    public final VelocityTracker1D second;
    public long timestamp;

    public TimedDataPointPair() {
        VelocityTracker1D.Strategy strategy = VelocityTracker1D.Strategy.Lsq2;
        this.first = new VelocityTracker1D();
        this.second = new VelocityTracker1D();
    }
}
