/*
 * Mutable holder that pairs a generic value with its own lock object.
 */
package app.backoff;

public final class ValueHolder<T> {

  public ExportOptionsLayoutHelper<T> value;

  public final Object lock = new Object();
}
