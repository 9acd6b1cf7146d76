/*
 * Feeds search text into eventChannel, where initialize picks it up.
 */
package app.screens

import pro.listy.presentation.onboarding.searchItemScreen.SearchItemScreenViewModel

internal suspend fun SearchItemScreenViewModel.search(item: String) {
    eventChannel.emit(item)
}
