package pro.listy.presentation.onboarding.searchItemScreen

import analytics.Tracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.google.android.gms.internal.measurement.v4_2
import dagger.hilt.android.lifecycle.HiltViewModel
import items.ItemRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import lists.ListRepository
import model.ResultItem
import prefs.Preferences
import pro.listy.presentationcommon.model.ItemTypeUiModel
import query.SearchStateValue
import resources.ResourceProvider
import results.SearchResults
import searchitem.SearchItemEventSink
import services.SearchHistory
import session.SessionStore
import state.SearchState

@HiltViewModel
internal class SearchItemScreenViewModel @Inject constructor(
    private val itemRepository: ItemRepository,
    private val sessionStore: SessionStore,
    private val preferences: Preferences,
    private val resources: ResourceProvider,
    private val listRepository: ListRepository,
    private val searchHistory: SearchHistory,
    private val analytics: v4_2,
    private val tracker: Tracker,
) : BaseViewModel() {

    private var itemType: ItemTypeUiModel? = null
    private var searchState: SearchStateValue? = null
    private val lastItemId = -1L
    private var query = ""
    var searchResults: SearchResults<ResultItem>? = null
    private var searchJob: Job? = null

    val events = MutableSharedFlow<SearchEvents>()

    /**
     * Falls back to a fresh SearchState() while stateHolder has no value, so callers never get
     * null. The default is not written back into the holder.
     */
    val currentState: SearchState get() = stateHolder.value ?: SearchState()
    /**
     * Lazy, so the holder is created on first access, which can be a read of currentState.
     */
    val stateHolder: MutableLiveData<SearchState> by lazy { MutableLiveData<SearchState>() }

    private val effectHolder by lazy { MutableLiveData<Unit>() }

    /**
     * Receives this during construction. Properties declared below, such as loading and
     * loadingView, are not yet initialized at this point.
     */
    val eventSink = SearchItemEventSink(this)

    private val loading = MutableLiveData(false)
    val loadingView: LiveData<Boolean> = loading
}
