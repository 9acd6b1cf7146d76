/*
 * Publishes onboarding feature flags and a last-seen version for the initial screen. On
 * construction, a coroutine in viewModelScope reads two tracker variants into private mutable
 * flows, which callers see only through read-only state flows. loadVersionPreferences is a
 * separate call that reads the stored version name before overwriting it, so versionState gets the
 * value that was stored before that call.
 */
package initialscreen

import analytics.AnalyticsManager
import analytics.Tracker
import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.z_2
import auth.AuthenticationService
import base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pro.listy.tracking.Variant
import sn.d_2
import version.VersionInfo
import version.VersionStore

class InitialScreenViewModel(
    val versionStore: VersionStore,
    private val tracker: Tracker,
    authenticationService: AuthenticationService,
    private val supabaseClient: d_2,
    analyticsManager: AnalyticsManager,
) : BaseViewModel(authenticationService, tracker, analyticsManager) {
    var isVersionLoaded = false

    val versionState = z_2<VersionInfo>(null)

    private val newOnboardingFlag = MutableStateFlow(false)
    val newOnboarding = newOnboardingFlag.asStateFlow()

    private val loginOnWelcomeFlag = MutableStateFlow(false)
    val loginOnWelcome = loginOnWelcomeFlag.asStateFlow()

    /**
     * Starts true so observers can show a loading state until loadFeatureFlags completes, and
     * nothing here sets it back to true.
     */
    private val isLoadingFlag = MutableStateFlow(true)
    val isLoading = isLoadingFlag.asStateFlow()

    init {
        viewModelScope.launch {
            loadFeatureFlags()
        }
    }

    fun loadVersionPreferences() {
        viewModelScope.launch {
            // Load last seen version from preferences
            val lastSeenVersion = versionStore.context
                .getSharedPreferences("version_prefs", Context.MODE_PRIVATE)
                .getString("last_seen_version_name", null)

            // A null read still builds a VersionInfo, so the first call on a fresh install passes
            // VersionInfo(null).
            versionState.i(VersionInfo(lastSeenVersion))

            // Update with current version
            val prefs = versionStore.context.getSharedPreferences("version_prefs", Context.MODE_PRIVATE)
            // Runs after the read above, so the next call reads this fixed name rather than
            // whatever was stored before.
            prefs.edit {
                putString("last_seen_version_name", "1.3.4")
            }
        }
    }

    private suspend fun loadFeatureFlags() {
        val loginOnWelcome = tracker.isEnabled(Variant.AB_TEST_LOGIN_ON_WELCOME)
        val newOnboarding = tracker.isEnabled(Variant.NEW_ONBOARDING)
        loginOnWelcomeFlag.value = loginOnWelcome
        newOnboardingFlag.value = newOnboarding
        // Cleared last, so once isLoading is false both flag values are already in place.
        isLoadingFlag.value = false
    }
}
