package uistate

import models.Suggestion
import pro.listy.presentationcommon.model.ItemUiModel

/** The onboarding search step: the suggestions for the typed title and, once made, the created item. */
data class SearchItemUiState(
    val isLoading: Boolean = false,
    val suggestions: List<Suggestion> = emptyList(),
    val selectedSuggestion: Suggestion? = null,
    val createdItem: ItemUiModel? = null,
)
