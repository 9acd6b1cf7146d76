/*
 * Exposes one shared instance of the empty nested Holder type.
 */
package app.singleton;

public final class SingletonHolder<R> {
  public static final Holder INSTANCE = new Holder<>();

  public static final class Holder<R> {}

}
