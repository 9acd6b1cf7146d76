package app.screens

/**
 * Hands the query to initialize, which collects it and loads suggestions.
 */
internal suspend fun SearchItemScreenViewModel.search(item: String) {
    eventChannel.emit(item)
}
