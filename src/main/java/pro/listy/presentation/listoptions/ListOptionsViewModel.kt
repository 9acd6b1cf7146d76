package pro.listy.presentation.listoptions

import analytics.AmplitudeConfig
import analytics.AnalyticsManager
import analytics.Tracker
import androidx.lifecycle.MutableLiveData
import auth.AuthenticationService
import backend.SupabaseProvider
import cloud.CloudListsStore
import cloud.CloudListsSync
import features.FeatureFlags
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import lists.ListRepository
import logging.Logger
import mapper.ListMapper
import options.ListOptionsUiState
import preferences.UserPreferences
import pro.listy.presentationcommon.auth.AuthShareViewModel
import pro.listy.presentationcommon.model.ItemTypeUiModel
import remote.CloudListsRepository
import sharing.ShareManager
import sorting.SortingPreferences
import storage.ListStorage

class ListOptionsViewModel(
  private val userPreferences: UserPreferences,
  private val featureFlags: FeatureFlags,
  private val listMapper: ListMapper,
  tracker: Tracker,
  private val shareManager: ShareManager,
  private val listRepository: ListRepository,
  private val listStorage: ListStorage,
  private val sortingPreferences: SortingPreferences,
  private val cloudListsSync: CloudListsSync,
  private val cloudListsRepository: CloudListsRepository,
  private val cloudListsStore: CloudListsStore,
  authenticationService: AuthenticationService,
  private val amplitudeConfig: AmplitudeConfig,
  private val supabaseClient: SupabaseProvider,
  analyticsManager: AnalyticsManager,
) : AuthShareViewModel(authenticationService, tracker, analyticsManager) {
  internal var selectedItemType: ItemTypeUiModel? = null
  /**
   * tracker and authenticationService are plain constructor parameters passed to the superclass.
   * These fields keep them available in this class.
   */
  private val analyticsTracker: Tracker = tracker
  private val authService: AuthenticationService = authenticationService
  /**
   * Only logs the failure. It does not change the state, loading or dialog flags.
   */
  private val errorHandler = CoroutineExceptionHandler { _, throwable ->
    Logger.d(throwable, "Error updating list options")
  }
  /**
   * Reading listId before it is assigned throws IllegalStateException.
   */
  private var listId: Long by Delegates.notNull()
  private val mutableState = MutableLiveData<ListOptionsUiState>()
  internal val state = mutableState
  private val mutableMessage = MutableLiveData<String>()
  /**
   * StateFlow keeps only the latest value and skips equal values, so repeated setLoading(true)
   * calls emit once.
   */
  private val mutableLoading = MutableStateFlow(false)
  internal val loading = mutableLoading
  private val mutableDialogVisible = MutableStateFlow(false)
  internal val dialogVisible = mutableDialogVisible

  fun setLoading(loading: Boolean) {
    mutableLoading.value = loading
  }
}
