/*
 * Turns a Google sign-in result into observable auth state. On success, the signed-in user's id is
 * registered with crash reporting, analytics and the purchases SDK, a sign-in event is tracked,
 * and `authState` becomes SignedIn. Errors and cancellations only update `authState`.
 * SettingsViewModel extends this open class.
 */
package pro.listy.presentationcommon.auth

import app.analytics.AnalyticsManager
import app.analytics.AnalyticsTracker as Tracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthService as AuthenticationService
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pro.listy.subscription.Purchases
import pro.listy.tracking.Event
import pro.listy.tracking.Property
import signin.GoogleSignInResult

@HiltViewModel
open class AuthShareViewModel @Inject constructor(
    private val authenticationService: AuthenticationService,
    private val tracker: Tracker,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {
    /**
     * Starts as Idle; only handleSignInResult changes it here.
     */
    val authState = MutableStateFlow<AuthState>(AuthState.Idle)
    /**
     * Reads the sign-in status once, at construction. In this class it is only ever set to true
     * afterwards.
     */
    val currentUser = MutableStateFlow(authenticationService.isSignedIn())

    fun handleSignInResult(result: GoogleSignInResult) {
        viewModelScope.launch {
            when (result) {
                is GoogleSignInResult.Success -> {
                    // A null id is replaced, so every call below receives a non-null String.
                    val token = authenticationService.currentUserId() ?: ""
                    currentUser.value = true
                    analyticsManager.crashlytics.setUserId(token)
                    analyticsManager.firebaseAnalytics.setUserId(token)
                    Purchases.sharedInstance.logIn(token)
                    tracker.track(Event.USER_SIGNED_IN, Property.PROVIDER to "google")
                    // Set last, after the id is registered everywhere. If one of the calls above
                    // throws, `authState` keeps its earlier value.
                    authState.value = AuthState.SignedIn(token)
                }

                is GoogleSignInResult.Error -> {
                    Timber.e("Sign in error: ${result.message}")
                    // Carries the provider's message, so the UI can show why sign-in failed.
                    authState.value = AuthState.Error(result.message)
                }

                is GoogleSignInResult.Cancelled -> {
                    Timber.d("Sign in cancelled by user")
                    // Cancellation returns to Idle rather than Error, so backing out is not
                    // reported as a failure.
                    authState.value = AuthState.Idle
                }
            }
        }
    }

}
