/*
 * Saves a new item from the entered title, URL and note, and offers title suggestions while the
 * user types. createItem marks state as loading, then saves through itemRepository with the
 * current itemId, type and template flag, and marks success when the save returns. The analytics
 * event is sent right away, without waiting for the save to finish. search cancels any earlier
 * lookup, so only the latest query's suggestions reach uiStateLiveData. type and template are
 * lateinit and must be set before createItem, and type before a non-blank search.
 */
package pro.listy.presentation.itemcreation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.net.URI
import java.util.Locale

import app.analytics.AnalyticsTracker as Tracker
import base.BaseViewModel
import common.EventWrapper
import createitem.CreateItemViewState as UiState
import config.ConfigProvider as Config
import config.ConfigProvider
import content.ContentLoader
import com.amplitude.experiment.ExperimentClient
import itemcreationui.CreateItemExceptionHandler
import itemcreationui.CreateItemUiState
import itemdata.ItemRepository
import itemeffects.CreateItemEffect
import itemmodel.Template
import app.domain.ItemsRepository
import itemusecase.CreateItemUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import pro.listy.presentationcommon.model.ItemTypeUiModel
import pro.listy.tracking.Event
import pro.listy.tracking.Property
import app.preferences.PreferencesHelper as Settings
import templateui.TemplateUiModel

internal class CreateItemViewModel constructor(
    private val useCase: CreateItemUseCase,
    private val itemRepository: ItemRepository,
    private val contentLoader: ContentLoader,
    private val settings: Settings,
    private val featureFlags: ExperimentClient,
    config: ConfigProvider,
    private val tracker: Tracker,
    private val itemsRepository: ItemsRepository
) : BaseViewModel() {

    private val config: Config = config

    private val effects = MutableSharedFlow<CreateItemEffect>()
    /**
     * Stays -1 unless a caller sets it, and it is passed to save unchanged as pathId.
     */
    var itemId: Long = -1 // Initialize with invalid ID

    /**
     * Holds the running search so that the next call can cancel it before starting its own.
     */
    private var job: Job? = null
    lateinit var type: ItemTypeUiModel
    var effectWrapper: EventWrapper<CreateItemEffect>? = null

    private val stateLazy = lazy { MutableLiveData<CreateItemUiState>() }
    /**
     * Coroutine context for the save, so an exception from save is handled by
     * CreateItemExceptionHandler built around this view model.
     */
    internal val dispatcher = CreateItemExceptionHandler(this)
    lateinit var template: TemplateUiModel
    private var templates: List<Template> = listOf()

    private val uiState = MutableLiveData<UiState>()
    val uiStateLiveData = uiState

    fun createItem(
        title: String,
        url: String,
        note: String?
    ) {
        state.value = currentState.copy(loading = true)

        viewModelScope.launch(context = dispatcher) {
            itemRepository.save(
                pathId = itemId,
                typeId = type.value,
                title = title,
                url = url,
                notes = note,
                template = template.enabled
            )

            // Runs only when save returns normally; if save throws, the coroutine ends there and
            // success is never set.
            state.value = currentState.copy(loading = false, success = true)
        }

        val currentType = type

        // Extract host from URL
        val host = try {
            // URI throws on a malformed URL, which is caught here as null; host is also null for a
            // URL without one. Both cases send an empty HOST property.
            URI(url).host
        } catch (e: Exception) { null }

        tracker.track(
            Event.ITEM_ADDED,
            Property.CATEGORY to currentType.tracking,
            Property.TITLE to title,
            Property.URL to url,
            Property.LOCALE to Locale.getDefault().toString(),
            Property.HOST to (host ?: "")
        )
    }

    /**
     * Suggestions for the typed title from the autocomplete of the item's type; when none can be
     * loaded the list is empty, which shows the "no results" block.
     */
    fun search(query: String) {
        job?.cancel()
        job = viewModelScope.launch {
            // A blank query skips the loader. A load failure yields an empty list, but
            // CancellationException is rethrown so a cancelled search ends without publishing
            // anything.
            val items = if (query.isBlank()) emptyList() else runCatching { contentLoader.load(type.value, query) }.getOrElse { if (it is CancellationException) throw it else emptyList() }
            // Query "ab" while a save is running gives true, items, true, then false from
            // !loading, then the current success flag. A blank query gives false, an empty list,
            // false.
            uiState.value = UiState(query.isNotBlank(), items, query.isNotBlank(), !currentState.loading, currentState.success, "")
        }
    }

    /**
     * Falls back to a default CreateItemUiState before anything has been posted, so the copy calls
     * in createItem always have a base.
     */
    private val currentState: CreateItemUiState
        get() = state.value ?: CreateItemUiState()

    /**
     * Backed by stateLazy, so the LiveData is created on first access.
     */
    internal val state: MutableLiveData<CreateItemUiState>
        get() = stateLazy.value
}
