/*
 * Computes the next retry time from count. The initial backoff is doubled once per retry beyond
 * the first, capped at the maximum, and added to the current wall-clock time. Changing count does
 * not update nextTime; computeNextDelay must be called again.
 */
package app.measurement;

import java.util.Objects;

public final class RetryBackoff {
    public final ResultUploader measurement;
    public int count;
    public long nextTime;

    public RetryBackoff(ResultUploader uploader) {
        measurement = uploader;
        count = 1;
        nextTime = computeNextDelay();
    }

    public final long computeNextDelay() {
        ResultUploader uploader = measurement;
        checks.Checks.checkNotNull(uploader);
        long longValue = (Long) ConfigFlags.backoffInitial.get(null);
        long longValue2 = (Long) ConfigFlags.backoffMax.get(null);
        // Example with initial 1000 and max 5000 at count 4: 2000, then 4000, then 8000 reaches
        // the cap and breaks, and min returns 5000; at count 1 the loop is skipped and 1000 is
        // used.
        for (int i = 1; i < count; i++) {
            longValue += longValue;
            if (longValue >= longValue2) {
                break;
            }
        }
        Objects.requireNonNull(uploader.getClock());
        return System.currentTimeMillis() + Math.min(longValue, longValue2);
    }
}
