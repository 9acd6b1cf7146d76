/*
 * Holds a mutable int count with value equality: two counters are equal exactly when their counts
 * match, and the hash and string forms are both derived from the count alone.
 */
package app.counter;

public final class DeltaCounter {
    public int count = 0;

    public DeltaCounter() {
        // Delegates to the one-argument constructor so the no-argument form starts at zero.
        this(0);
    }

    // The argument sets the starting count.
    public DeltaCounter(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeltaCounter)) {
            return false;
        }
        DeltaCounter other = (DeltaCounter) o;
        return count == other.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(count);
    }

    @Override
    public final String toString() {
        // For a count of 3 this yields DeltaCounter(count=3).
        return new StringBuilder("DeltaCounter(count=").append(count).append(')').toString();
    }
}
