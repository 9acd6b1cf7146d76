/*
 * Holds the dependencies and state for an item search screen; the class itself declares no
 * methods. Screen state lives in the lazily created `value` LiveData, and `currentState` gives a
 * non-null snapshot of it. The loading flag can only be changed inside the class and is published
 * read-only as `loadingView`. String events go out through `eventChannel`.
 */
package pro.listy.presentation.onboarding.searchItemScreen

import app.analytics.AnalyticsTracker as Tracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.interactor.ItemSearcher
import app.screens.SearchTemplate
import autocomplete.AutocompleteService
import base.BaseViewModel
import executors.RecipesExecutorFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import mapper.ItemUiMapper
import pro.listy.domain.usecase.lists.CreateList
import pro.listy.presentationcommon.model.ItemTypeUiModel
import uistate.SearchItemUiState

class SearchItemScreenViewModel(
    val createList: CreateList,
    val itemSearcher: ItemSearcher,
    val mapper: ItemUiMapper,
    val suggestionsLoader: AutocompleteService,
    val executorFactory: RecipesExecutorFactory,
    val ioDispatcher: CoroutineDispatcher,
    private val tracker: Tracker,
) : BaseViewModel() {

    /**
     * Must be assigned before first read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var type: ItemTypeUiModel
    val template = SearchTemplate(suggestionsEnabled = true, isChecked = false)
    /**
     * Declared val, so it stays -1 for the life of the instance.
     */
    val selectedId = -1L
    var query = ""
    /**
     * Null until a suggestions job is assigned.
     */
    var suggestionsJob: Job? = null

    /**
     * With the default replay of 0 and no buffer, an emitted string reaches only collectors
     * already subscribed and is not kept for later ones.
     */
    val eventChannel = MutableSharedFlow<String>()

    /**
     * Falls back to a fresh SearchItemUiState() while value has no value, so callers never get
     * null. The default is not written back into the holder.
     */
    val currentState: SearchItemUiState get() = value.value ?: SearchItemUiState()
    /**
     * The holder is created on first access and starts without a value, so `currentState` returns
     * defaults until something sets it.
     */
    val value: MutableLiveData<SearchItemUiState> by lazy { MutableLiveData<SearchItemUiState>() }

    /**
     * Starts as false.
     */
    private val loading = MutableLiveData(false)
    val loadingView: LiveData<Boolean> = loading
}
