/*
 * Collects search text from eventChannel, conflated so a slow collector sees only the newest text,
 * and when suggestions are enabled starts loadSuggestions for it; the call suspends for as long as
 * the flow runs.
 */
package app.screens

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import pro.listy.presentation.onboarding.searchItemScreen.SearchItemScreenViewModel

internal suspend fun SearchItemScreenViewModel.initialize() {
    eventChannel.conflate().collect { text ->
        if (template.suggestionsEnabled) {
            // A newer query replaces the suggestions still loading
            suggestionsJob?.cancel()
            suggestionsJob = viewModelScope.launch(ioDispatcher + exceptionHandler) {
                loadSuggestions(text)
            }
        }
    }
}
