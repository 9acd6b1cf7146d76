package app.screens;

import android.view.ViewTreeObserver;

import pro.listy.presentation.onboarding.searchItemScreen.SearchItemScreenFragment;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  public final SearchItemScreenFragment fragment;

  public PreDrawListener(SearchItemScreenFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onPreDraw() {
    fragment.startPostponedEnterTransition();
    // Returning true lets the current frame draw. startPostponedEnterTransition runs on every
    // pre-draw for as long as the listener is registered.
    return true;
  }
}
