package app.wrapped

import com.amplitude.experiment.ExperimentClient
import java.util.Date

/** SettingsComponents' name for the recap's gate. */
typealias ClientSettings = ListyWrapped

/** The yearly recap's gate (its feature flag and launch date) and the page it is shown on. */
class ListyWrapped(private val experimentClient: ExperimentClient) {

    fun featureFlagIsEnabled(): Boolean = experimentClient.variant(FLAG).value == "on"

    fun wrappedURL(): String = PAGE_URL

    fun launchDate(): Date = Date(LAUNCH_DATE)

    fun isLaunchDatePassed(): Boolean = !Date().before(launchDate())

    /** The settings' recap row shows when this holds (shouldShowEntryPoints in the compiled form). */
    fun isAvailable(): Boolean = featureFlagIsEnabled() && isLaunchDatePassed()

    companion object {
        const val FLAG = "yearly_wrapped"
        const val PAGE_URL = "file:///android_asset/wrapped.html"
        /** 2025-12-01T00:00:00Z */
        const val LAUNCH_DATE = 1764547200000L
    }
}
