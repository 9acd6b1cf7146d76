/*
 * Records a name together with SystemClock.elapsedRealtime at construction. The clock counts since
 * boot, so values are comparable only with each other.
 */
package app.measurement;

import android.os.SystemClock;

import java.util.Objects;

public final class NamedTimestamp {
    public final long startTime;
    public final String name;

    public NamedTimestamp(ResultUploader resultUploader, String name) {
        this.name = name;
        Objects.requireNonNull(resultUploader.getClock());
        this.startTime = SystemClock.elapsedRealtime();
    }
}
