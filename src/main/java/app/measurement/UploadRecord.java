/*
 * Immutable record of an upload: start and end times, an enabled flag and a payload of type n5_2.
 */
package app.measurement;

public final class UploadRecord {

    public final boolean enabled;

    public final long startTime;

    public final long endTime;

    public final com.google.android.gms.internal.measurement.n5_2 payload;

    /**
     * The arguments come in the order start, end, enabled, payload, which differs from the order
     * the fields are declared in.
     */
    public UploadRecord(long startTime, long endTime, boolean enabled, com.google.android.gms.internal.measurement.n5_2 payload) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.payload = payload;
    }
}
