/*
 * Wraps one SharedPreferences string key. The first getValue reads it and caches the result,
 * including null when the key is absent. setValue writes with apply and updates the cache.
 */
package app.measurement;

import android.content.SharedPreferences;

public final class StringPreference {
    public final String value;
    public final PrefsStore preferences;
    public boolean loaded;
    public String cachedValue;

    public StringPreference(PrefsStore prefsStore, String key) {
        preferences = prefsStore;
        checks.Checks.checkNotEmpty(key);
        value = key;
    }

    public final String getValue() {
        if (!loaded) {
            loaded = true;
            cachedValue = preferences.getPreferences().getString(value, null);
        }
        return cachedValue;
    }

    public final void setValue(String newValue) {
        SharedPreferences.Editor edit = preferences.getPreferences().edit();
        edit.putString(value, newValue);
        edit.apply();
        // loaded is not set here, so a first getValue after setValue still reads the preferences;
        // apply has already updated them in memory, so it returns the same value.
        cachedValue = newValue;
    }
}
