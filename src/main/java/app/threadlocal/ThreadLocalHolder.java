/*
 * get reads without locking; set takes the lock and either overwrites an existing slot in place or
 * publishes a larger SlotMap through the AtomicReference, so a reader sees the old map or the new
 * one.
 */
package app.threadlocal;

import java.util.concurrent.atomic.AtomicReference;

// Per-thread value; the main thread's value is kept in its own field, other threads in a copy-on-write map.
public final class ThreadLocalHolder<T> {

  public final AtomicReference<SlotMap> slots =
      new AtomicReference<>(EmptySlots.INSTANCE);
  public final Object lock = new Object();
  public T mainValue;

  public final T get() {
    long id = Thread.currentThread().getId();
    if (id == MainThread.MAIN_THREAD_ID) {
      return this.mainValue;
    }

    SlotMap current = this.slots.get();
    int idx = current.indexOfKey(id);
    if (idx >= 0) {
      return (T) current.values[idx];
    } else {
      return null;
    }
  }

  public final void set(T value) {
    long id = Thread.currentThread().getId();
    if (id == MainThread.MAIN_THREAD_ID) {
      this.mainValue = value;
      return;
    }

    synchronized (this.lock) {
      SlotMap current = this.slots.get();
      int idx = current.indexOfKey(id);
      if (idx >= 0) {
        // Writing null keeps the slot for now, but the next put by another thread drops it from
        // the new map.
        current.values[idx] = value;
      } else {
        SlotMap newMap = current.put(id, value);
        this.slots.set(newMap);
      }
    }
  }
}
