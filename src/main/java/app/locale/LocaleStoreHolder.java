/*
 * Process-wide kind 0 LocaleStore used to cache the default locales.
 */
package app.locale;

public final class LocaleStoreHolder {
  public static final LocaleStore INSTANCE = new LocaleStore(0);
}
