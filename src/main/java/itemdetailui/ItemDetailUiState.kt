package itemdetailui

/** The item detail's state: the selected tab. */
data class ItemDetailUiState(val selectedTab: Int)
