/*
 * Mutable value pairing a long time with a float data point; equality, hashing and text output all
 * use both fields.
 */
package app.datapoint;

public final class DataPointAtTime {
    public long time;
    public float dataPoint;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DataPointAtTime)) return false;

        DataPointAtTime that = (DataPointAtTime) other;
        if (time != that.time) return false;
        // Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f, which matches what
        // Float.hashCode below does.
        return Float.compare(this.dataPoint, that.dataPoint) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(time);
        result = 31 * result + Float.hashCode(dataPoint);
        return result;
    }

    @Override
    public final String toString() {
        return "DataPointAtTime(time=" + time + ", dataPoint=" + dataPoint + ')';
    }
}
