package liststate

import ui.ListUiModel

/** The lists matching the search term; empty is true when none match. */
data class SearchState(
    val term: String = "",
    val lists: List<ListUiModel> = emptyList(),
    val empty: Boolean = true,
)
