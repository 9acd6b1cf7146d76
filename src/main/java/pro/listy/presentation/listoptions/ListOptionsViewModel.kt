/*
 * Backs the list options screen. Once start is called, it follows the list in the database and
 * turns each version into a ListSettingsViewState, while a second, one-time read fetches the share
 * URL of a list that was published before. Edits to name, icon and security go through UpdateList
 * on the last-read list, deletion goes through DeleteList, and publishing goes through the cloud
 * sync, which supplies the share URL shown in the state. The loading flow stays raised for the
 * length of a publish and also serves as isPublishing. Google sign-in results update the Supabase
 * session before being passed to the shared auth handling.
 */
package pro.listy.presentation.listoptions

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.analytics.AnalyticsManager
import app.analytics.AnalyticsTracker as Tracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.auth.AuthService as AuthenticationService
import app.lists.ListModel
import app.ui.OptionItem
import cloud.CloudListsStore
import com.amplitude.android.Amplitude
import com.amplitude.experiment.ExperimentClient
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.user.UserSession
import io.github.jan.supabase.compose.auth.composeAuth
import io.github.jan.supabase.compose.auth.composable.NativeSignInResult
import java.util.Date
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.domain.ListsRepository as ListRepository
import app.logging.Log2 as Logger
import app.mapping.LocalMapper
import app.listoptions.ListSettingsViewState as ListOptionsUiState
import app.preferences.PreferencesHelper as UserPreferences
import pro.listy.R
import pro.listy.domain.usecase.lists.DeleteList
import pro.listy.domain.usecase.lists.UpdateList
import pro.listy.presentation.listicons.ListIconsProvider
import pro.listy.presentationcommon.auth.AuthShareViewModel
import pro.listy.presentationcommon.model.ItemTypeUiModel
import app.domain.CloudListsRepository
import pro.listy.data.cloud.CloudManager as CloudListsSync
import sharing.ShareManager
import signin.GoogleSignInResult
import app.prefs.ListPreferencesImpl as SortingPreferences
import storage.ListStorage

class ListOptionsViewModel(
  private val userPreferences: UserPreferences,
  private val featureFlags: ExperimentClient,
  private val listMapper: LocalMapper,
  tracker: Tracker,
  private val shareManager: ShareManager,
  private val listRepository: ListRepository,
  private val listStorage: ListStorage,
  private val sortingPreferences: SortingPreferences,
  private val cloudListsSync: CloudListsSync,
  private val cloudListsRepository: CloudListsRepository,
  private val cloudListsStore: CloudListsStore,
  authenticationService: AuthenticationService,
  private val amplitude: Amplitude,
  private val supabaseClient: SupabaseClient,
  analyticsManager: AnalyticsManager,
  private val listIconsProvider: ListIconsProvider,
) : AuthShareViewModel(authenticationService, tracker, analyticsManager) {
  internal var selectedItemType: ItemTypeUiModel? = null
  private val analyticsTracker: Tracker = tracker
  private val authService: AuthenticationService = authenticationService
  /**
   * Only logs, so failures in the launched coroutines change no state.
   */
  private val errorHandler = CoroutineExceptionHandler { _, throwable ->
    Logger.d(throwable, "Error updating list options")
  }
  /**
   * Reading it before start assigns an id throws IllegalStateException.
   */
  private var listId: Long by Delegates.notNull()
  private val mutableState = MutableLiveData<ListOptionsUiState>()
  internal val state = mutableState
  private val mutableMessage = MutableLiveData<String>()
  private val mutableLoading = MutableStateFlow(false)
  internal val loading = mutableLoading
  private val mutableDialogVisible = MutableStateFlow(false)
  internal val dialogVisible = mutableDialogVisible

  fun setLoading(loading: Boolean) {
    mutableLoading.value = loading
  }

  val viewState: LiveData<ListOptionsUiState> = mutableState
  /** The list as last read from the database; null once it is deleted. */
  private var list: ListModel? = null
  /** The published list's share URL, once publishing gave it. */
  private var publicUrl = ""
  private val updateList = UpdateList(listRepository)
  private val deleteListUseCase = DeleteList(listRepository)
  /** Set once the list is gone from the database. */
  val closed = MutableStateFlow(false)
  /**
   * Same flow as loading, so it is true exactly while publish runs.
   */
  val isPublishing: Flow<Boolean> = mutableLoading
  val composeAuth = supabaseClient.composeAuth
  val signInResult = MutableStateFlow<NativeSignInResult?>(null)
  val session = MutableStateFlow<UserSession?>(supabaseClient.auth.currentSessionOrNull())
  /** The publish switch's next value, replayed once sign-in succeeds. */
  val pendingPublish: Flow<Boolean> = mutableState.asFlow().map { !it.isPublished }

  /** Reads the list and keeps the state in step with the database. */
  fun start(id: Long) {
    listId = id
    viewModelScope.launch(errorHandler) {
      listRepository.observeList(listId).collect { found ->
        list = found
        // A null emission means the list is gone: the stored list becomes null, so later edits,
        // publish and delete calls do nothing.
        if (found == null) closed.value = true else mutableState.value = found.toState()
      }
    }
    viewModelScope.launch(errorHandler) {
      // A list published before shows the share URL the cloud keeps for it.
      val found = listRepository.getList(id) ?: return@launch
      // Only a published list with a non-empty cloud uuid is asked for its URL; a null URL is
      // shown as empty.
      if (found.published && found.uuid.isNotEmpty()) showPublicUrl(cloudListsSync.shareUrl(found.uuid).orEmpty())
    }
  }

  private fun showPublicUrl(url: String) {
    // If the list has not been read yet, the URL is kept and picked up by toState on the first
    // emission.
    publicUrl = url
    list?.let { mutableState.value = it.toState() }
  }

  /**
   * Combines the list with the stored share URL. An unknown icon name falls back to the first
   * provided icon, which requires the provider to hold at least one. Tapping the icon asks for the
   * picker.
   */
  private fun ListModel.toState() = ListOptionsUiState(
    canSecure = true,
    isSecured = secure,
    isPublished = published,
    icon = (listIconsProvider.icons[iconName] ?: listIconsProvider.icons.values.first()) to { mutableDialogVisible.value = true },
    options = listOf(OptionItem(R.drawable.delete_24px, R.string.list_options_delete) to ::deleteList),
    name = name,
    publicUrl = publicUrl,
  )

  /** True while the icon picker is asked for; the screen resets it once the picker opens. */
  fun onIconPickerShown() {
    mutableDialogVisible.value = false
  }

  private fun save(change: (ListModel) -> ListModel) {
    // No-op until the list has been read, or after it is deleted; the change is applied to the
    // last-read copy.
    val current = list ?: return
    viewModelScope.launch(errorHandler) { updateList.execute(change(current)) }
  }

  fun updateListName(name: String) = save { it.copy(name = name) }

  fun updateListIcon(iconName: String) = save { it.copy(iconName = iconName) }

  fun updateSecure(secure: Boolean) = save { it.copy(secure = secure) }

  fun publish(published: Boolean) {
    val current = list ?: return
    // Raised before launching so the screen reflects the work at once; the finally below lowers it
    // even when publishing throws, after which the handler logs the failure.
    setLoading(true)
    viewModelScope.launch(errorHandler) {
      // The cloud keeps the list and gives its share URL; the list is written back with its cloud uuid.
      try {
        // publishedAt gets the current time when publishing and null when unpublishing.
        showPublicUrl(cloudListsSync.publish(current.copy(published = published, publishedAt = if (published) Date() else null)).orEmpty())
      } finally {
        setLoading(false)
      }
    }
  }

  fun deleteList() {
    val current = list ?: return
    viewModelScope.launch(errorHandler) { deleteListUseCase.execute(current) }
  }

  fun onGoogleSignInResult(result: NativeSignInResult) {
    // Only a successful sign-in refreshes the session and records the result; every result is
    // still passed on.
    if (result is NativeSignInResult.Success) {
      session.value = supabaseClient.auth.currentSessionOrNull()
      signInResult.value = result
    }
    handleSignInResult(GoogleSignInResult.of(result))
  }

  fun openPublicList(context: Context, url: String) {
    // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
  }
}
