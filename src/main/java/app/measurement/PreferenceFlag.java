package app.measurement;

import android.content.SharedPreferences;

import java.util.Objects;

import validation.Checks;

/**
 * SharedPreferences-backed flag with per-instance memoization.
 */
public final class PreferenceFlag {

    public final PrefsStore prefs;

    public final boolean defaultValue;

    public final String key;

    public boolean initialized;

    public boolean cachedValue;

    /**
     * Construct a preference based flag
     *
     * @param prefs        prefs container
     * @param key          key to store the preference at
     * @param defaultValue default value
     */
    public PreferenceFlag(PrefsStore prefs, String key, boolean defaultValue) {
        Objects.requireNonNull(prefs);
        this.prefs = prefs;
        Checks.requireValidString(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * @return value of the preference flag
     */
    public final boolean getValue() {
        // SharedPreferences is read only once per instance. Later calls return the memoized value
        // even if the key is changed elsewhere.
        if (!initialized) {
            initialized = true;
            cachedValue = prefs.sharedPreferences().getBoolean(key, defaultValue);
        }
        return cachedValue;
    }

    /**
     * Sets the value for the preference flag
     *
     * @param value boolean value
     */
    public final void setValue(boolean value) {
        SharedPreferences.Editor editor = prefs.sharedPreferences().edit();
        editor.putBoolean(key, value);
        // apply updates SharedPreferences in memory at once and writes to disk in the background.
        // The cache is set alongside it.
        editor.apply();
        cachedValue = value;
    }
}
