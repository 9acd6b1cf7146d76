/*
 * Loads the importer platforms from the repository and publishes each stage through state as an
 * ImportersViewState. A loading state comes first, then either the platform list or an error state
 * with a fixed message. Loading starts when the view model is created, and calling loadImporters
 * runs it again.
 */
package importer.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import livedata.SingleLiveEvent
import app.importers.ImportersConnectionCallbacks
import app.logging.Log2
import base.BaseViewModel
import importer.model.ImporterPlatform
import kotlinx.coroutines.launch
import pro.listy.tracking.Screen

/**
 * ViewModel for importers list screen
 * Display available importers (third-party integrations)
 */
class ImportersViewModel(
    private val repository: ImportersConnectionCallbacks,
    private val tracker: AnalyticsTracker
) : BaseViewModel() {
    private val _state = MutableLiveData<ImportersViewState>()
    val state: MutableLiveData<ImportersViewState> = _state

    private val _events = SingleLiveEvent<Pair<String, String>>()
    val events: SingleLiveEvent<Pair<String, String>> = _events

    private val _selection = SingleLiveEvent<ImporterPlatform>()
    val selection: SingleLiveEvent<ImporterPlatform> = _selection

    init {
        loadImporters()
        // The screen is tracked only once per view model
        if (!screenTracked) {
            tracker.trackScreen(Screen.IMPORTERS_LIST)
            screenTracked = true
        }
    }

    /**
     * Load importers list
     */
    fun loadImporters() {
        // The loading state is set synchronously, before the coroutine starts, so observers see
        // isLoading true even if the load fails at once. It also replaces any earlier platforms or
        // error.
        _state.value = ImportersViewState(isLoading = true)

        // viewModelScope runs on the main dispatcher, which LiveData's value setter requires for
        // the assignments inside this block. A failed Result is handled by onFailure below.
        viewModelScope.launch(exceptionHandler) {
            repository.loadImporters().onSuccess { platforms ->
                _state.value = ImportersViewState(
                    isLoading = false,
                    platforms = platforms
                )
                Log2.logger.info("Successfully loaded ${platforms.size} importers")
            }.onFailure { error ->
                Log2.logger.error(error, "Error loading importers")
                // An error state carries an empty platforms list, so a failed reload clears the
                // list that was shown before.
                _state.value = ImportersViewState(
                    isLoading = false,
                    hasError = true,
                    errorMessage = "Error obtaining content. Please try again later."
                )
            }
        }
    }
}
