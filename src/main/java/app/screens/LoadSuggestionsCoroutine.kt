/*
 * Fetches suggestions for the current item type and search text with a fresh configuration, then
 * posts a state holding them with loading cleared.
 */
package app.screens

import pro.listy.presentation.onboarding.searchItemScreen.SearchItemScreenViewModel

internal suspend fun SearchItemScreenViewModel.loadSuggestions(search: String) {
    val itemType = type.value
    val configuration = executorFactory.create()
    val suggestions = suggestionsLoader.suggest(itemType, search, configuration)
    value.postValue(currentState.copy(isLoading = false, suggestions = suggestions))
}
