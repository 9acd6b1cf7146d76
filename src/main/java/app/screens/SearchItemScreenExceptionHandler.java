/*
 * Coroutine exception handler for the search item view model: it logs the failure, then
 * republishes the current UI state with its first flag turned off.
 */
package app.screens;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import pro.listy.presentation.onboarding.searchItemScreen.SearchItemScreenViewModel;
import timber.log.Timber;
import uistate.SearchItemUiState;

public final class SearchItemScreenExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

  public final SearchItemScreenViewModel viewModelHolder;

  public SearchItemScreenExceptionHandler(SearchItemScreenViewModel viewModelHolder) {
    // Registering under CoroutineExceptionHandler.Key lets a coroutine context find this element
    // as its handler.
    super(CoroutineExceptionHandler.Key);
    this.viewModelHolder = viewModelHolder;
  }

  @Override
  public final void handleException(CoroutineContext context, Throwable throwable) {
    Timber.e(throwable);
    SearchItemScreenViewModel vm = viewModelHolder;
    SearchItemUiState state = vm.getCurrentState();
    // Suggestions, selected suggestion and created item are carried over unchanged.
    vm.getValue().setValue(state.copy(false, state.getSuggestions(), state.getSelectedSuggestion(), state.getCreatedItem()));
  }
}
