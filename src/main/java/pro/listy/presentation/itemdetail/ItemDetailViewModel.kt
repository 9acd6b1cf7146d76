/*
 * Shows one item and applies the user's actions to it: mark, pin, note, open on the web and
 * delete. load fetches the item, maps it to an ItemUiModel and posts it on itemStream. That value
 * also serves as the screen's current item. Every action reads the id from it, so none does
 * anything until a load has posted a non-null item. Edits go through update, which reads the
 * stored item, applies the change, writes it back and reloads. delete signals dismissStream once
 * the repository call returns.
 */
package pro.listy.presentation.itemdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.Date

import app.analytics.AnalyticsTracker as Tracker
import base.BaseViewModel
import cache.ItemCache
import content.ItemSharer
import delegate.ItemDelegate
import itemdata.FetchItemUseCase
import itemdetailui.ItemDetailCallbacks
import itemdetailui.ItemDetailUiState
import mapper.ListMapper
import app.domain.ItemsRepository as ItemStore
import livedata.SingleLiveEvent as SingleLiveAction
import livedata.SingleLiveEvent
import navigation.Navigator
import app.preferences.PreferencesHelper as Preferences
import pro.listy.domain.model.Item
import pro.listy.presentationcommon.model.ItemUiModel
import pro.listy.tracking.Event
import pro.listy.tracking.Property
import app.resources.ResourceProvider
import links.UrlLauncher as DefaultUrlLauncher
import links.UrlLauncher

internal class ItemDetailViewModel constructor(
    private val itemRepository: ItemStore,
    private val preferences: Preferences,
    private val mapper: ListMapper,
    private val resources: ResourceProvider,
    private val fetchUseCase: FetchItemUseCase,
    private val sharer: ItemSharer,
    private val cache: ItemCache,
    private val delegate: ItemDelegate,
    urlLauncher: DefaultUrlLauncher,
    internal val navigator: Navigator,
    private val tracker: Tracker
) : BaseViewModel() {

    internal val urlLauncher: UrlLauncher = urlLauncher

    private val uiState = MutableLiveData<ItemDetailUiState>()

    private val itemEvents = SingleLiveEvent<ItemUiModel?>()
    val itemStream = itemEvents

    // One-time events stream
    private val dismissEvents = SingleLiveAction<Void?>()
    val dismissStream = dismissEvents

    val callbacks: ItemDetailCallbacks = ItemDetailCallbacks(this)

    /** Reads the item [internalId] and sends it to the screen. */
    fun load(internalId: Long) {
        // If the fetch returns null, null is posted, and every later action then returns early.
        viewModelScope.launch(exceptionHandler) { itemEvents.value = fetchUseCase(internalId)?.let(mapper::toUiModel) }
    }

    /** Marks the item, or unmarks a marked one. */
    fun toggleMark() = update { it.copy(marked = !it.marked, markedAt = if (it.marked) null else Date()) }

    /** Pins the item, or unpins it. */
    fun togglePin() = update { it.copy(pinned = !it.pinned, pinnedAt = if (it.pinned) null else Date()) }

    /** Stores the note as the item's USER_NOTE. */
    fun saveNote(note: String) = update { it.copy(properties = it.properties + ("USER_NOTE" to note)) }

    private fun update(change: (Item) -> Item) {
        // Returns without launching when no item has been loaded, or when the last load found
        // none.
        val id = itemEvents.value?.id ?: return
        viewModelScope.launch(exceptionHandler) {
            // The change is applied to the repository's item, not the displayed model, so toggles
            // flip the stored values. If getItem returns null, nothing is written, but the item is
            // still reloaded.
            itemRepository.getItem(id)?.let { itemRepository.updateItem(change(it)) }
            // Reloading republishes the stored item. After toggleMark on an unmarked item, for
            // example, the screen gets marked true and a fresh markedAt.
            load(id)
        }
    }

    /** Opens the item's page, tracked under its type. */
    fun openOnWeb() {
        // Nothing is opened or tracked until an item has been loaded.
        val item = itemEvents.value ?: return
        urlLauncher.open(item.url)
        tracker.track(Event.ITEM_OPENED, Property.CATEGORY to item.type.tracking)
    }

    /** Soft delete (the item stays pending until sync removes it), then the screen closes. */
    fun delete() {
        val id = itemEvents.value?.id ?: return
        viewModelScope.launch(exceptionHandler) {
            itemRepository.deleteItem(id)
            // Posted only after deleteItem returns; if it throws, exceptionHandler gets the error
            // and the screen stays open.
            dismissEvents.value = null
        }
    }

    /**
     * Falls back to ItemDetailUiState(0) while uiState has no value.
     */
    private val currentState: ItemDetailUiState
        get() = uiState.value ?: ItemDetailUiState(0)
}
