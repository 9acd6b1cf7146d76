/*
 * Keyed boolean and string reads and writes, where the keys may be null.
 */
package app.preferences

/**
 * The app's key-value settings.
 */
interface PreferencesHelper {
    fun readBoolean(key: String?): Boolean
    fun writeBoolean(key: String?, value: Boolean)
    fun writeString(key: String?, value: String)
    fun getString(key: String?): String
}
