/*
 * Gives the current time as a new Date, per instance or statically.
 */
package app.ui.compose

import java.util.Date

/** The app's clock. */
class DateUtils {
    fun now(): Date = Date()

    companion object {
        fun now(): Date = Date()
    }
}
