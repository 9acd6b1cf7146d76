/*
 * Keeps the lists screen's search state in step with the stored lists. loadLists collects the
 * repository's list stream, maps each emission to UI models, caches them in items and republishes
 * them filtered by the current term. search filters the cached items and publishes the same
 * SearchState shape, so both paths share matching and the term held in searchState. Deleting goes
 * only through the use case, and the collected stream is what refreshes the screen.
 */
package pro.listy.presentation.lists

import app.analytics.AnalyticsTracker as Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import config.ConfigProvider
import app.domain.ListsRepository as ListRepository
import favourites.FavouritesRepository
import image.ImageLoader
import interactor.ListsInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import liststate.SearchState
import livedata.MutableEventLiveData
import mapper.ItemMapper
import navigation.Navigator
import pro.listy.tracking.Event
import search.matches
import search.matchesTerm
import sharing.ShareHelper
import subscription.SubscriptionManager
import sync.SyncManager
import ui.ListUiModel
import pro.listy.domain.usecase.lists.DeleteList as ListsUseCase

class ListsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val listRepository: ListRepository,
    private val favouritesRepository: FavouritesRepository,
    private val itemMapper: ItemMapper,
    private val listsInteractor: ListsInteractor,
    private val listsUseCase: ListsUseCase,
    private val tracker: Tracker,
    private val subscriptionManager: SubscriptionManager,
    private val configProvider: ConfigProvider, private val shareHelper: ShareHelper, private val imageLoader: ImageLoader, private val syncManager: SyncManager, private val navigator: Navigator,
) : BaseViewModel() {

    /**
     * Holds the current term, the rows it produced and whether that set is empty; it is null until
     * the first load or search publishes.
     */
    private val searchState = MutableLiveData<SearchState>()
    private val events = MutableEventLiveData<Void>()
    /**
     * Last full mapped set from the repository; before the first emission it is null and search
     * filters an empty list.
     */
    var items: List<ListUiModel>? = null
    var searchJob: Job? = null
    private var loadJob: Job? = null

    var selectedList: ListUiModel? = null
    private var loaded = false
    val searchStateExposed: LiveData<SearchState> = searchState
    val eventsExposed = events

    private val currentSearchState: SearchState
        get() {
            // Falls back to a fresh SearchState when nothing has been published yet.
            return searchState.value ?: SearchState()
        }

    fun loadLists() {
        // Loading runs on the IO dispatcher, so work inside loadListsInternal must switch to the
        // main thread before setting LiveData values.
        loadJob?.cancel()
        // The cancel just above leaves a single collector writing items and searchState when
        // loadLists is called again.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            loadListsInternal()
        }
    }

    /** Follows every list: each change shows, and a search in progress keeps filtering the new rows. */
    private suspend fun loadListsInternal() {
        listRepository.observeAll().collect { all ->
            val lists = all.map(itemMapper::toUiModel)
            items = lists
            loaded = true
            // LiveData values must be set on the main thread, and reading the term here picks up
            // any term that search set while mapping ran.
            withContext(Dispatchers.Main) {
                val term = currentSearchState.term
                val shown = matching(lists, term)
                searchState.value = SearchState(term, shown, shown.isEmpty())
            }
        }
    }

    /** Deletes the list from the database; the followed lists show the change. */
    fun delete(list: ListUiModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // Does nothing when no stored list has this id.
            listRepository.getList(list.id)?.let { listsUseCase.execute(it) }
        }
    }

    fun search(term: String) {
        val list = matching(items ?: emptyList(), term)

        // Example: with items named "Books" and "Films", search("zzz") finds no match and
        // publishes an empty list with the empty flag set to true.
        searchState.value = SearchState(term, list, list.isEmpty())
        tracker.trackEvent(Event.LIST_SEARCH)
    }

    /** Keeps lists whose name, description or any item matches the term; an empty term skips filtering, so all are kept. */
    private fun matching(lists: List<ListUiModel>, term: String) =
        if (term.isEmpty()) lists else lists.filter { matchesTerm(term, it.name, it.description) || it.items.any { i -> i.matches(term) } }
}
