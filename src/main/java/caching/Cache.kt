package caching

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Parses the dates of exported CSV files ("2021-05-03 19:51:12", UTC), keeping one formatter.
 */
class Cache {
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /** Null for a missing, blank or unreadable date. */
    fun parseDate(value: String?): Date? {
        if (value.isNullOrBlank()) return null
        return try {
            synchronized(format) { format.parse(value.trim()) }
        } catch (e: ParseException) {
            null
        }
    }
}
