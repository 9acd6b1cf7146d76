/*
 * Settings screen state built on AuthShareViewModel, which receives this class's authentication
 * service, tracker and analytics manager. On construction, one coroutine asks the tracker whether
 * the PUBLIC_LISTS_ENABLED variant is on and stores the answer in a StateFlow. `authRepository`
 * and `authenticationService` are both declared as app.auth.AuthService.
 */
package pro.listy.presentation.settings

import app.auth.AuthService as AuthRepository
import app.analytics.AnalyticsManager
import app.analytics.AnalyticsTracker as Tracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthService as AuthenticationService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pro.listy.presentationcommon.auth.AuthShareViewModel
import pro.listy.tracking.Variant

@HiltViewModel
internal class SettingsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val authenticationService: AuthenticationService,
    private val supabaseClient: io.github.jan.supabase.SupabaseClient,
    private val tracker: Tracker,
    analyticsManager: AnalyticsManager,
) : AuthShareViewModel(authenticationService, tracker, analyticsManager) {
    private val publicListsEnabledLive = MutableLiveData<Boolean>()
    val publicListsEnabledView: LiveData<Boolean> = publicListsEnabledLive

    /**
     * Starts as false, so collectors see the feature as off until the variant check in init stores
     * its answer.
     */
    private val publicListsEnabledState = MutableStateFlow(false)
    val publicListsEnabledFlow: StateFlow<Boolean> = publicListsEnabledState.asStateFlow()

    /**
     * The check runs in viewModelScope and is cancelled if the ViewModel is cleared first. If the
     * variant is off, writing false changes nothing, because a StateFlow does not re-emit an equal
     * value.
     */
    init {
        viewModelScope.launch {
            publicListsEnabledState.value = tracker.isVariantEnabled(Variant.PUBLIC_LISTS_ENABLED)
        }
    }

}
