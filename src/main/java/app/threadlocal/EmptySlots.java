/*
 * Shared zero-entry SlotMap that every ThreadLocalHolder starts from.
 */
package app.threadlocal;

public final class EmptySlots {
    public static final SlotMap INSTANCE = new SlotMap(0, new long[0], new Object[0]);
}
