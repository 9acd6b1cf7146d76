/*
 * Holds the settings screen's state as MutableStateFlows, seeded at construction from the
 * entitlement manager, the auth service and the sync preference. Google sign-in results refresh
 * the email and post a one-time SettingsEvent, which the screen clears through onEventHandled.
 * Toggling sync persists the choice and, when it is switched on, runs a list sync in
 * viewModelScope while syncInProgress is true. Signing out clears the email only when the auth
 * service reports success.
 */
package app.settings2

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsManager
import app.analytics.AnalyticsTracker
import app.auth.AuthService
import app.preferences.PreferencesHelper
import app.premium.EntitlementManager
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.compose.auth.composable.NativeSignInResult
import io.github.jan.supabase.compose.auth.composeAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pro.listy.R
import pro.listy.data.cloud.CloudManager
import pro.listy.presentationcommon.auth.AuthShareViewModel
import signin.GoogleSignInResult

/** A sign-in the screen is asked to start. */
data class SignInUiState(val requestGoogleSignIn: Boolean = false)

/** A message the screen shows once. */
data class SettingsEvent(val message: String)

/** The settings screen's state: Pro, the account, the cloud sync and the messages it shows. */
class SettingsViewModel(
    entitlementManager: EntitlementManager,
    private val authService: AuthService,
    private val cloudManager: CloudManager,
    private val preferencesHelper: PreferencesHelper,
    private val resources: Resources,
    supabaseClient: SupabaseClient,
    tracker: AnalyticsTracker,
    analyticsManager: AnalyticsManager,
) : AuthShareViewModel(authService, tracker, analyticsManager) {
    /**
     * Read once at construction, and nothing in this class updates it afterwards.
     */
    val isPro = MutableStateFlow(entitlementManager.isPremium())
    val accountEnabled = MutableStateFlow(true)
    /**
     * Null when no account name is known; a successful sign-in and a successful signOut both
     * rewrite it.
     */
    val email = MutableStateFlow(authService.accountName())
    val syncEnabled = MutableStateFlow(preferencesHelper.readBoolean(SYNC_ENABLED))
    val syncInProgress = MutableStateFlow(false)
    val signInUiState = MutableStateFlow(SignInUiState())
    /**
     * Null means no message is pending; a non-null value stays until onEventHandled clears it.
     */
    val settingsEvent = MutableStateFlow<SettingsEvent?>(null)
    val composeAuth = supabaseClient.composeAuth

    fun onGoogleSignInRequested() {
        // Resets to the default state, whose requestGoogleSignIn is false.
        signInUiState.value = SignInUiState()
    }

    /** A sign-in shows the account; an error shows its message. Both go through [handleSignInResult]. */
    fun onGoogleSignInResult(result: NativeSignInResult) {
        // The shared handling runs first for every result, before this screen sets its own
        // message.
        handleSignInResult(GoogleSignInResult.of(result))
        when (result) {
            NativeSignInResult.Success -> {
                email.value = authService.accountName()
                settingsEvent.value = SettingsEvent(resources.getString(R.string.auth_signed_in_success_label, email.value))
            }
            is NativeSignInResult.Error -> settingsEvent.value = SettingsEvent(resources.getString(R.string.auth_signed_in_error_label, result.message))
            is NativeSignInResult.NetworkError -> settingsEvent.value = SettingsEvent(resources.getString(R.string.auth_signed_in_error_label, result.message))
            // A sign-in the user closed shows no message.
            NativeSignInResult.ClosedByUser -> Unit
        }
    }

    fun onEventHandled() {
        settingsEvent.value = null
    }

    /** Turns the cloud sync on or off; turning it on syncs the lists, with the spinner shown meanwhile. */
    fun toggleSync() {
        val enabled = !syncEnabled.value
        // Persisted under SYNC_ENABLED, so the next view model reads it back as its initial
        // syncEnabled.
        preferencesHelper.writeBoolean(SYNC_ENABLED, enabled)
        syncEnabled.value = enabled
        if (enabled) viewModelScope.launch {
            syncInProgress.value = true
            try {
                cloudManager.syncLists()
            } finally {
                // Runs even when syncLists throws or the coroutine is cancelled, so the spinner is
                // always cleared.
                syncInProgress.value = false
            }
        }
    }

    suspend fun signOut(): Boolean = authService.signOut().also { if (it) email.value = null }

    companion object {
        const val SYNC_ENABLED = "cloud_sync_enabled"
    }
}
