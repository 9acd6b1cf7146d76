/*
 * Drives the list detail screen. It reads a list and its items from the repository, hides the
 * items while a secure list is locked, and publishes a ListDetailUiState whose items are sorted,
 * filtered and searched. Each write path (mark, pin, note, item delete, sorting change) updates
 * the repository and then calls loadList, which recomputes the items and passes them through
 * applyFilters on the main thread. The loaded items sit in a private field shared by loadList and
 * applyFilters, so a search can re-filter them without another read.
 */
package pro.listy.presentation.listdetail

import app.analytics.AnalyticsTracker as Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.viewModelScope
import registry.AppLifecycleRegistry as ApplicationLifecycleRegistry
import base.BaseViewModel
import data.ItemCounter
import data.ListDetailSettings
import detail.ListDetailLifecycleObserver
import detail.ListDetailUiState
import events.EventBus
import export.ExportService
import app.domain.ItemsRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pro.listy.domain.model.SyncState
import kotlinx.coroutines.launch
import links.UrlLauncher
import listdata.ListDetailUiModel
import app.domain.ListsRepository as ListRepository
import livedata.LiveEvent
import livedata.SingleLiveEvent
import app.logging.Log2 as Logger
import mapper.ListMapper
import app.preferences.PreferencesHelper as UserPreferences
import pro.listy.presentation.listdetail.view.ListDetailViewConfig
import pro.listy.presentationcommon.model.ItemUiModel
import app.auth.AuthService as AuthRepository
import app.domain.CloudListsRepository as CloudSyncRepository
import search.ItemSearch
import sorting.ItemFilter
import sorting.ItemSorter
import sorting.SortingOptions
import sorting.SortingOption
import sorting.SortingOrder
import filter.FilterOption

class ListDetailViewModel(
  private val listRepository: ListRepository,
  private val itemRepository: ItemsRepository,
  private val listDetailSettings: ListDetailSettings,
  private val itemSorter: ItemSorter,
  private val itemFilter: ItemFilter,
  private val sortingOptions: SortingOptions,
  private val itemSearch: ItemSearch,
  private val itemCounter: ItemCounter,
  private val listMapper: ListMapper,
  val tracker: Tracker,
  private val eventBus: EventBus,
  private val userPreferences: UserPreferences,
  private val applicationLifecycleRegistry: ApplicationLifecycleRegistry,
  private val cloudSyncRepository: CloudSyncRepository,
  private val authRepository: AuthRepository,
  private val exportService: ExportService,
  val urlLauncher: UrlLauncher,
) : BaseViewModel() {
  var editedItem: ItemUiModel? = null
  var searchActive: Boolean = false

  private val mutableState = MutableLiveData<ListDetailUiState>()
  internal val state = mutableState
  private val mutableRefresh = SingleLiveEvent<Void>()
  internal val refresh = mutableRefresh
  private val mutableDialog = SingleLiveEvent<ListDetailUiModel>()
  internal val dialog = mutableDialog
  private val mutableError = LiveEvent<Void>()
  internal val error = mutableError
  private val mutableShare = SingleLiveEvent<Void>()
  internal val share = mutableShare
  private val title = MutableLiveData<String>()
  private val loading = MutableLiveData<Boolean>()
  private val viewConfig = ListDetailViewConfig()

  private val errorHandler = ErrorHandler()
  /**
   * Declared before the init block, so it already exists when init registers it with the process
   * lifecycle; it is built with this ViewModel.
   */
  private val lifecycleObserver = ListDetailLifecycleObserver(this)

  /**
   * Kept here, not only in the state, so every reload re-applies the current search.
   */
  private var searchTerm: String = ""
  /**
   * The last loaded list's ACTIVE items before sorting, filtering and search; empty while the list
   * is locked.
   */
  private var items: List<ItemUiModel> = emptyList()
  private var showAll: Boolean = true

  /** Where the item menu's tasks run. */
  val dispatcher = Dispatchers.IO
  var noteItem: ItemUiModel? = null

  init {
    ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
  }

  fun load(listId: Long) {
    viewModelScope.launch(errorHandler) { loadList(listId) }
  }

  /** Reads the list and its items again; soft-deleted items (pending) are not shown. */
  suspend fun loadList(listId: Long) {
    // A missing list leaves the current state untouched.
    val list = listRepository.getList(listId) ?: return
    val locked = list.secure && !unlocked
    // Example: a secure list read before onUnlocked gives locked = true and no items, while an
    // unsecured list keeps only its ACTIVE items.
    items = if (locked) emptyList() else list.items.filter { it.status == SyncState.ACTIVE }.map(listMapper::toUiModel)
    // applyFilters sets LiveData.value, which must happen on the main thread, hence the switch.
    withContext(Dispatchers.Main) { applyFilters(currentState().copy(list = listMapper.toUiModel(list, items), locked = locked)) }
  }

  /** A secure list shows its items once the user has authenticated. */
  private var unlocked = false

  fun onUnlocked() {
    unlocked = true
    // Reloads so that the items hidden while the list was locked now appear.
    reloadList()
  }

  /** Stores the list's sorting and filter, then shows its items by them; choices are stored in the order made. */
  fun setSorting(sortingOption: SortingOption, sortingOrder: SortingOrder, filterOption: FilterOption) {
    val id = currentState().list?.id ?: return
    viewModelScope.launch(errorHandler) {
      // The mutex makes each read-update-reload finish before the next one starts, so a later
      // choice is never overwritten by an earlier one. withLock releases the lock even when the
      // block returns early.
      sortingLock.withLock {
        val list = listRepository.getList(id) ?: return@launch
        listRepository.update(list.copy(sortingOption = sortingOption, sortingOrder = sortingOrder, filterOption = filterOption))
        loadList(id)
      }
    }
  }

  private val sortingLock = Mutex()

  fun search(term: String) {
    // Only re-filters the items already loaded; the repository is not read.
    searchTerm = term
    applyFilters(currentState())
  }

  /** Marks the item, or unmarks a marked one. */
  suspend fun toggleMark(itemId: Long) {
    val item = itemRepository.getItem(itemId) ?: return
    // Example: an unmarked item becomes marked with markedAt set to now, and a marked one becomes
    // unmarked with markedAt null.
    itemRepository.updateItem(item.copy(marked = !item.marked, markedAt = if (item.marked) null else java.util.Date()))
    loadList(item.listId)
  }

  suspend fun togglePin(itemId: Long) {
    val item = itemRepository.getItem(itemId) ?: return
    // Follows the same rule as toggleMark: pinnedAt holds the pin time while the item is pinned
    // and is null otherwise.
    itemRepository.updateItem(item.copy(pinned = !item.pinned, pinnedAt = if (item.pinned) null else java.util.Date()))
    loadList(item.listId)
  }

  /** Stores the note as the USER_NOTE of [noteItem], then shows the list again. */
  fun saveNote(note: String) {
    // Does nothing unless an item was chosen for a note first.
    val id = noteItem?.id ?: return
    viewModelScope.launch(errorHandler) {
      val item = itemRepository.getItem(id) ?: return@launch
      itemRepository.updateItem(item.copy(properties = item.properties + ("USER_NOTE" to note)))
      loadList(item.listId)
    }
  }

  /** Set once the shown list is deleted. */
  val deleted = SingleLiveEvent<Unit>()

  /** Deletes the shown list with its items. */
  fun delete() {
    val id = currentState().list?.id ?: return
    viewModelScope.launch(errorHandler) {
      listRepository.getList(id)?.let { listRepository.deleteList(it) }
      // Emitted even when the list was already gone, so the screen closes either way.
      deleted.value = Unit
    }
  }

  /** Soft delete: the item stays with status pending until sync removes it. */
  fun deleteItem(item: ItemUiModel) {
    viewModelScope.launch(errorHandler) {
      itemRepository.deleteItem(item.id)
      // Reloads only when a list is shown; the deleted item then drops out because loadList keeps
      // only ACTIVE items.
      currentState().list?.let { loadList(it.id) }
    }
  }

  fun currentState(): ListDetailUiState = mutableState.value ?: ListDetailUiState()

  /**
   * Does nothing before a list has been loaded, since the id comes from the current state.
   */
  fun reloadList() {
    val listModel = currentState().list
    if (listModel != null) {
      viewModelScope.launch(errorHandler) {
        loadList(listModel.id)
      }
    }
  }

  // Sorts, filters and searches the loaded items and publishes them with the given state.
  fun applyFilters(detailState: ListDetailUiState) {
    val listModel = detailState.list ?: return
    // The sorting option is applied first, then the order, then the filter, and finally the search
    // term; an empty term skips the search.
    var visibleItems: List<ItemUiModel> =
      listModel.sortingOrder.apply(listModel.sortingOption.apply(items))
    visibleItems = listModel.filterOption.apply(visibleItems)
    if (searchTerm.isNotEmpty()) {
      visibleItems = visibleItems.filter { it.matches(searchTerm) }
    }
    // Selection is taken from all loaded items, not just the visible ones, so items hidden by a
    // filter or search stay selected.
    val selectedItems = items.filter { it.isSelected }
    mutableState.value = detailState.copy(
      list = listModel.copy(items = visibleItems),
      searchTerm = searchTerm,
      selectedItems = selectedItems,
    )
  }

  override fun onCleared() {
    // Undoes the registration made in init, so the process lifecycle stops calling an observer
    // built with a cleared ViewModel.
    ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    super.onCleared()
  }

  private inner class ErrorHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Only logs; it changes no state, so a failed action leaves the last published state on
     * screen.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      Logger.d(exception, "Error setting sorting option")
    }
  }
}
