package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.di2.AppContext
import app.preferences.PreferencesHelper

/**
 * Implements PreferencesHelper over one private SharedPreferences file, returning false or an
 * empty string for missing keys; each write uses commit = true, so it is stored synchronously
 * before the call returns.
 */
class PreferencesStore(context: AppContext): PreferencesHelper {
    private val prefs: SharedPreferences = context.getSharedPreferences("listy_preferences", Context.MODE_PRIVATE)

    override fun readBoolean(key: String?): Boolean {
        return prefs.getBoolean(key, false)
    }

    override fun writeBoolean(key: String?, value: Boolean) {
        prefs.edit(commit = true) {
            putBoolean(key, value)
        }
    }

    override fun writeString(key: String?, value: String) {
        prefs.edit(commit = true) {
            putString(key, value)
        }
    }

    override fun getString(key: String?): String {
        // A null from getString is also mapped to an empty string.
        return prefs.getString(key, "") ?: ""
    }

}
