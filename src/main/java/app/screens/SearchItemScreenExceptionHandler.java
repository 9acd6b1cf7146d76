package app.screens;

import uistate.SearchItemUiState;
import uu.b0_2;

public final class SearchItemScreenExceptionHandler extends hr.a_2 implements b0_2 {

  public final SearchItemViewModel viewModelHolder;

  public SearchItemScreenExceptionHandler(SearchItemViewModel viewModelHolder) {
    super(b0_2.a_2.w);
    this.viewModelHolder = viewModelHolder;
  }

  @Override
  public final void B0(hr.g_2 context, Throwable throwable) {
    // Any failure in the scope is logged first.
    n30.a_2.a.c(throwable);
    SearchItemViewModel vm = viewModelHolder;
    // A copy of the current state is then published, so the screen leaves the state it was in when
    // the failure occurred.
    vm.getState().i(SearchItemUiState.copy(vm.getCurrentState(), false, false, false, null, null, null, 126));
  }
}
