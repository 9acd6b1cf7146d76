/*
 * Creates an item from the search screen by picking a target list, or first creating one, then
 * asking itemSearcher to add the item there and writing the outcome into the screen state; either
 * way loading is cleared, and on success the suggestions are emptied and the mapped item is
 * stored.
 */
package app.screens

import pro.listy.domain.model.CloudItem as ItemType
import pro.listy.presentation.onboarding.searchItemScreen.SearchItemScreenViewModel
import usecase.CreateItemResult

internal suspend fun SearchItemScreenViewModel.createItem(item: ItemType, text: String, readerMode: String, filterState: String) {
    var state = selectedId
    // A selectedId of -1L makes it create a list from query and item and use its result; any other
    // id is used as it is.
    if (state == -1L) {
        state = createList.execute(query, item)
    }
    val pageAdapter = type.value
    val modulesMap = template.isChecked
    val hasContentScreen = itemSearcher.createItem(state, pageAdapter, text, readerMode, filterState, modulesMap)
    if (hasContentScreen is CreateItemResult.Success) {
        val result = mapper.toUiModel(hasContentScreen.item)
        value.value = currentState.copy(
            isLoading = false,
            suggestions = emptyList(),
            selectedSuggestion = null,
            createdItem = result
        )
    } else {
        // A result that is neither Success nor Failure throws NoWhenBranchMatchedException instead
        // of updating the state.
        if (hasContentScreen !is CreateItemResult.Failure) {
            throw NoWhenBranchMatchedException()
        }
        value.value = currentState.copy(isLoading = false)
    }
}
