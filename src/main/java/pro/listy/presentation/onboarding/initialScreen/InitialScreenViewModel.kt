/*
 * Reads two A/B variants when the welcome screen's view model is created and exposes them as
 * read-only state flows that the UI uses to choose its layout. loading starts true and turns false
 * only after both variant lookups return. Until then, newOnboardingFlow and loginOnWelcomeFlow
 * still hold their starting false, so collectors should wait on loadingFlow. Auth behaviour comes
 * from AuthShareViewModel, which gets the service, tracker and analytics manager.
 */
package pro.listy.presentation.onboarding.initialScreen

import app.analytics.AnalyticsManager
import app.analytics.AnalyticsTracker as Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthService as AuthenticationService
import io.github.jan.supabase.SupabaseClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import navigation.Navigator
import navigation.StateUiModel
import pro.listy.presentationcommon.auth.AuthShareViewModel
import pro.listy.tracking.Variant

class InitialScreenViewModel(
    private val navigator: Navigator,
    private val tracker: Tracker,
    authenticationService: AuthenticationService,
    private val supabaseClient: SupabaseClient,
    analyticsManager: AnalyticsManager
) : AuthShareViewModel(
    authenticationService,
    tracker,
    analyticsManager,
) {

    private val state = MutableLiveData<StateUiModel?>(null)
    private val newOnboarding = MutableStateFlow(false)
    private val loginOnWelcome = MutableStateFlow(false)
    private val loading = MutableStateFlow(true)
    private var loginChecked = false
    val newOnboardingFlow = newOnboarding.asStateFlow()
    val loginOnWelcomeFlow = loginOnWelcome.asStateFlow()
    val loadingFlow = loading.asStateFlow()

    init {
        viewModelScope.launch {
            loadVariants()
        }
    }

    private suspend fun loadVariants() {
        val loginOnWelcomeValue = tracker.isVariantEnabled(Variant.AB_TEST_LOGIN_ON_WELCOME)
        val newOnboardingValue = tracker.isVariantEnabled(Variant.NEW_ONBOARDING)
        // Both values are published before loading drops, so a collector that sees loading false
        // already sees the variants.
        loginOnWelcome.value = loginOnWelcomeValue
        newOnboarding.value = newOnboardingValue
        loading.value = false
    }
}
