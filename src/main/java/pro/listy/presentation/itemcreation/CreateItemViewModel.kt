package pro.listy.presentation.itemcreation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.net.URI
import java.util.Locale

import analytics.Tracker
import base.BaseViewModel
import common.EventWrapper
import common.UiState
import config.Config
import configimpl.ConfigImpl
import content.ContentLoader
import featureflags.FeatureFlags
import itemcreationui.CreateItemExceptionHandler
import itemcreationui.CreateItemUiState
import itemcreationui.LoaderFactory
import itemdata.ItemRepository
import itemeffects.CreateItemEffect
import itemmodel.Template
import items.ItemsRepository
import itemusecase.CreateItemUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import pro.listy.presentationcommon.model.ItemTypeUiModel
import pro.listy.tracking.Event
import pro.listy.tracking.Property
import settings.Settings
import templateui.TemplateUiModel

internal class CreateItemViewModel constructor(
    private val useCase: CreateItemUseCase,
    private val itemRepository: ItemRepository,
    private val contentLoader: ContentLoader,
    private val settings: Settings,
    private val featureFlags: FeatureFlags,
    config: ConfigImpl,
    private val tracker: Tracker,
    private val itemsRepository: ItemsRepository
) : BaseViewModel() {

    private val config: Config = config

    private val effects = MutableSharedFlow<CreateItemEffect>()
    private var itemId: Long = -1 // Initialize with invalid ID

    private var job: Job? = null
    lateinit var type: ItemTypeUiModel
    var effectWrapper: EventWrapper<CreateItemEffect>? = null

    private val stateLazy = lazy { MutableLiveData<CreateItemUiState>() }
    private val loaderLazy = lazy(LoaderFactory(this))
    internal val dispatcher = CreateItemExceptionHandler(this)
    lateinit var template: TemplateUiModel
    private var templates: List<Template> = listOf()

    private val uiState = MutableLiveData<UiState>()
    val uiStateLiveData = uiState

    /**
     * type and template are lateinit and must be assigned before this is called, or reading them
     * throws UninitializedPropertyAccessException.
     */
    fun createItem(
        title: String,
        url: String,
        note: String?
    ) {
        // If the save throws, the coroutine stops before loading is reset and handling falls to
        // dispatcher.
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

            state.value = currentState.copy(loading = false, success = true)
        }

        val currentType = type

        // Extract host from URL
        val host = try {
            // URI throws on malformed input, and host is null when there is none, such as a
            // relative path; both become an empty HOST property.
            URI(url).host
        } catch (e: Exception) { null }

        // Tracking runs right after the save is launched, not after it completes, so it is sent
        // even when the save fails.
        tracker.trackEvent(
            Event.ITEM_ADDED,
            Property.CATEGORY to currentType.tracking,
            Property.TITLE to title,
            Property.URL to url,
            Property.LOCALE to Locale.getDefault().toString(),
            Property.HOST to (host ?: "")
        )
    }

    /**
     * This falls back to a default state until one is published, so copy() always has a base.
     */
    private val currentState: CreateItemUiState
        get() = state.value ?: CreateItemUiState()

    private val state: MutableLiveData<CreateItemUiState>
        get() = stateLazy.value
}
