package pro.listy.presentation.itemdetail

import androidx.lifecycle.MutableLiveData

import analytics.Tracker
import base.BaseViewModel
import cache.ItemCache
import content.ItemSharer
import delegate.ItemDelegate
import itemdata.FetchItemUseCase
import itemdetailui.ItemDetailCallbacks
import itemdetailui.ItemDetailUiState
import itemstore.ItemMapper
import itemstore.ItemStore
import livedata.SingleLiveAction
import livedata.SingleLiveEvent
import navigation.Navigator
import preferences.Preferences
import pro.listy.presentationcommon.model.ItemUiModel
import resources.ResourceProvider
import urllauncher.DefaultUrlLauncher
import urllauncher.UrlLauncher

internal class ItemDetailViewModel constructor(
    private val itemRepository: ItemStore,
    private val preferences: Preferences,
    private val mapper: ItemMapper,
    private val resources: ResourceProvider,
    private val fetchUseCase: FetchItemUseCase,
    private val sharer: ItemSharer,
    private val cache: ItemCache,
    private val delegate: ItemDelegate,
    urlLauncher: DefaultUrlLauncher,
    internal val navigator: Navigator,
    private val tracker: Tracker
) : BaseViewModel() {

    /**
     * Exposed through the UrlLauncher interface rather than the concrete type passed in.
     */
    internal val urlLauncher: UrlLauncher = urlLauncher

    private val uiState = MutableLiveData<ItemDetailUiState>()

    private val itemEvents = SingleLiveEvent<ItemUiModel?>()
    val itemStream = itemEvents

    // One-time events stream
    private val dismissEvents = SingleLiveAction<Void?>()
    /**
     * Void? carries no payload; only the firing of the action matters.
     */
    val dismissStream = dismissEvents

    /**
     * This receives this during construction; only properties declared above it are initialized at
     * that point.
     */
    val callbacks: ItemDetailCallbacks = ItemDetailCallbacks(this)

    /**
     * Until a state is published, reads fall back to ItemDetailUiState(0).
     */
    private val currentState: ItemDetailUiState
        get() = uiState.value ?: ItemDetailUiState(0)
}
