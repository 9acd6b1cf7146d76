package detail

import listdata.ListDetailUiModel
import pro.listy.presentationcommon.model.ItemUiModel

/** What the list detail shows: the list (null until loaded), the search term and the selected items. */
data class ListDetailUiState(
    val list: ListDetailUiModel? = null,
    val searchTerm: String = "",
    val selectedItems: List<ItemUiModel> = emptyList(),
    /** A secure list not yet unlocked: its items are not loaded. */
    val locked: Boolean = false,
) {
    fun isEmpty(): Boolean = list?.items.isNullOrEmpty()
}
