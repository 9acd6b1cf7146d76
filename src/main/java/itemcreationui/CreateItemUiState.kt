package itemcreationui

/** The create-item screen's save: [loading] while it runs, [success] once the item is stored. */
data class CreateItemUiState(val loading: Boolean = false, val success: Boolean = false)
