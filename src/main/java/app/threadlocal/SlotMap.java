/*
 * Sorted thread-id map used by ThreadLocalHolder: indexOfKey finds a slot by binary search, and
 * put builds a fresh map one entry larger instead of growing this one, dropping entries whose
 * value is null.
 */
package app.threadlocal;

// Map from thread ids to values; keys are kept in ascending order.
public final class SlotMap {
    /**
     * Number of entries in use; equals the array lengths for every map that put creates.
     */
    public final int size;
    public final long[] keys;
    public final Object[] values;

    public SlotMap(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    // Binary search over the keys; a negative result means the key is absent.
    public final int indexOfKey(long key) {
        int high = this.size - 1;
        if (high == -1) {
            return -1;
        } else if (high == 0) {
            long k = this.keys[0];
            if (k == key) {
                return 0;
            } else {
                return (k > key) ? -2 : -1;
            }
        } else {
            // With several keys the search returns -(insertion point + 1), e.g. keys 3, 7, 9 and
            // key 8 end with low = 2 and return -3.
            int low = 0;
            while (low <= high) {
                int mid = (low + high) >>> 1;
                long midKey = this.keys[mid];
                long cmp = midKey - key;
                if (cmp < 0) {
                    low = mid + 1;
                } else if (cmp > 0) {
                    high = mid - 1;
                } else {
                    return mid;
                }
            }
            return -(low + 1);
        }
    }

    // Returns a new map with the entries whose value is not null plus the given one, in key order.
    public final SlotMap put(long key, Object value) {
        Object[] oldValues = this.values;
        // Precondition: key is absent; ThreadLocalHolder.set calls put only after indexOfKey
        // returns a negative index.
        int newIndex = 0;
        int liveCount = 0;
        int len = oldValues.length;
        for (int i = 0; i < len; i++) {
            if (oldValues[i] != null) {
                liveCount++;
            }
        }
        // One slot for each non-null value plus the new entry; entries with null values are left
        // out of the new map.
        int newSize = liveCount + 1;
        long[] newKeys = new long[newSize];
        Object[] newValues = new Object[newSize];

        if (newValues.length > 1) {
            int oldIndex = 0;

            while (newIndex < newValues.length && oldIndex < this.size) {
                long oldKey = this.keys[oldIndex];
                Object oldValue = oldValues[oldIndex];
                // The new entry goes in before the first larger old key, e.g. keys 2, 5, 8 with
                // values a, null, c and key 6 give 2, 6, 8, since the null value under 5 is
                // skipped.
                if (oldKey > key) {
                    newKeys[newIndex] = key;
                    newValues[newIndex] = value;
                    newIndex++;
                    break;
                }
                if (oldValue != null) {
                    newKeys[newIndex] = oldKey;
                    newValues[newIndex] = oldValue;
                    newIndex++;
                }
                oldIndex++;
            }

            // Reaching the end means every old key was smaller, so the new entry takes the last
            // slot.
            if (oldIndex == this.size) {
                newKeys[liveCount] = key;
                newValues[liveCount] = value;
            } else {
                while (newIndex < newValues.length) {
                    long oldKey = this.keys[oldIndex];
                    Object oldValue = oldValues[oldIndex];
                    if (oldValue != null) {
                        newKeys[newIndex] = oldKey;
                        newValues[newIndex] = oldValue;
                        newIndex++;
                    }
                    oldIndex++;
                }
            }
        } else {
            newKeys[0] = key;
            newValues[0] = value;
        }
        return new SlotMap(newValues.length, newKeys, newValues);
    }
}
