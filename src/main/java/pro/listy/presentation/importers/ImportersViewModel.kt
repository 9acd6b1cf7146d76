/*
 * Loads the importers list as soon as the view model is created and publishes each stage through
 * uiState. A loading state is posted at once. The repository's Result then replaces it with either
 * the importers or an empty list, an error flag and a fixed retry message. The screen view is sent
 * to the tracker at most once per screenTracked flag.
 */
package pro.listy.presentation.importers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import analytics.Tracker
import base.BaseViewModel
import importerdata.ImportersRepository
import importerui.ImportersUiState
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import logging.Logger
import pro.listy.tracking.Screen

internal class ImportersViewModel(
    private val repository: ImportersRepository,
    private val tracker: Tracker
) : BaseViewModel() {

    private val uiStateLiveData = MutableLiveData<ImportersUiState>()
    val uiState = uiStateLiveData

    private val events = SingleLiveEvent<Pair<String, String>>()
    val eventFlow = events

    init {
        loadImporters()
        // screenTracked is set right after tracking, so running init again while it is still set
        // sends no second screen event.
        if (!screenTracked) {
            tracker.trackScreen(Screen.IMPORTERS_LIST)
            screenTracked = true
        }
    }

    private fun loadImporters() {
        // Start loading
        uiStateLiveData.value = ImportersUiState(true, emptyList(), false, null)

        // Exceptions that escape the Result, rather than arriving as a failure, go to
        // exceptionHandler; the state then stays at loading.
        viewModelScope.launch(context = exceptionHandler) {
            repository.getImporters()
                .onSuccess { importers ->
                    uiStateLiveData.value = ImportersUiState(false, importers, false, null)
                    Logger.debug("Successfully loaded ${importers.size} importers")
                }
                .onFailure { th ->
                    Logger.error(th, "Error loading importers")
                    // The user sees only this fixed text, while the throwable itself goes to the
                    // log.
                    uiStateLiveData.value = ImportersUiState(
                        false,
                        emptyList(),
                        true,
                        "Error obtaining content. Please try again later."
                    )
                }
        }
    }
}
