/*
 * Keeps the item search screen's state: the UI state in LiveData, a loading flag shown to
 * observers as read-only, and a shared flow for errors. currentState falls back to a default when
 * no state has been published yet.
 */
package app.screens

import app.experiment.ExperimentRepository
import app.interactor.ItemSearcher
import app.model.SearchItemUiState
import app.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import app.biometric.NetworkMonitor
import app.settings2.ScreenNavigator
import app.analytics.AnalyticsTracker
import app.measurement.EventLogger
import app.ui.helpers.ResourceProvider
import app.search.SearchResult
import app.itemdraft.ItemDraft
import com.google.android.gms.internal.play_billing.z3_2
import pro.listy.presentationcommon.model.ItemTypeUiModel

class SearchItemViewModel(
    private val repository: ExperimentRepository,
    private val itemSearcher: ItemSearcher,
    private val eventLogger: EventLogger,
    private val resourceProvider: ResourceProvider,
    private val billingHelper: z3_2,
    private val networkMonitor: NetworkMonitor,
    private val screenNavigator: ScreenNavigator,
    private val tracker: AnalyticsTracker
) : BaseViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var itemType: ItemTypeUiModel
    private var currentResult: SearchResult? = null
    private var pendingItem: ItemDraft? = null
    private var loadJob: Job? = null

    private val invalidId = -1L
    var currentName: String = ""

    private val showError = MutableSharedFlow<ShowError>()

    /**
     * The LiveData is created on first access and holds null until a value is set, which is why
     * currentState needs its fallback.
     */
    val state: MutableLiveData<SearchItemUiState> by lazy { MutableLiveData<SearchItemUiState>() }

    /**
     * This is a Lazy object, not a delegated property, so reaching the LiveData takes .value.
     */
    private val _itemAdded = lazy { MutableLiveData<Event<Boolean>>() }

    /**
     * The observer receives this instance during construction, so properties declared below are
     * not yet set when its constructor runs.
     */
    private val observer = SearchItemObserver(this)

    /**
     * Only this class can change the mutable source; outside code sees it through the read-only
     * loading property.
     */
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    /** The current UI state, or the default state when none has been published yet. */
    fun currentState(): SearchItemUiState = state.value ?: SearchItemUiState()
}
