/*
 * Top-level content of the search item screen: it reads the fragment's view-model state and
 * loading flag, starts an effect when an item is selected while loading, and passes the state plus
 * three fragment callbacks into SearchItemScaffold. Each callback and the effect object is cached
 * through the composer's g and F calls and rebuilt only when m() or L() reports a change or the
 * slot holds the empty marker.
 */
package app.screens;

import androidx.lifecycle.m0_2;

import cr.f0_2;

import h0.u0_2;

import java.util.List;

import app.state.t0_2;
import app.state.w3_2;

import ae.a_2;
import androidx.lifecycle.y_2;
import models.Suggestion;
import pro.listy.presentation.onboarding.searchItemScreen.SearchItemScreenFragment;
import pro.listy.presentation.onboarding.searchItemScreen.SearchItemScreenFragment$a;
import pro.listy.presentationcommon.model.ItemTypeUiModel;
import pro.listy.presentationcommon.model.ItemUiModel;
import uistate.SearchItemUiState;

public final class SearchItemScreenContent implements sr.p_2 {

  public final SearchItemScreenFragment fragment;

  public SearchItemScreenContent(SearchItemScreenFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object composerArg, Object arg) {
    k1.m_2 composer = (k1.m_2) composerArg;
    int changed = (Integer) arg;
    if (composer.D(changed & 1, (changed & 3) != 2)) {
      SearchItemScreenFragment fragment = this.fragment;

      // Resolve LiveData states
      w3_2 uiState = a_2.j(
          (y_2) fragment
              .getViewModel()
              .stateLiveData
              .getValue(),
          new SearchItemUiState(false, 127),
          composer, 0
      );

      // Loading defaults to false, so until a value arrives the transition branch below is
      // skipped.
      w3_2 loadingState = a_2.j(
          fragment
              .getViewModel()
              .loading,
          false,
          composer, 48
      );

      ItemUiModel selectedItem = ((SearchItemUiState) uiState.getValue()).selectedItem;
      boolean isLoading = (Boolean) loadingState.getValue();
      Object empty = k1.m_2.a_2.a;

      // Shared transition
      if (isLoading && selectedItem != null) {
        composer.M(97580701);
        long key = selectedItem.id;
        // The key joins the prefix and the item id, e.g. id 42 gives list_transition_42.
        String transitionKey = "list_transition_" + key;
        // The non-short-circuit | makes all three checks run every time, even after the first one
        // returns true.
        boolean invalid = composer.m(fragment) |
            composer.m(selectedItem) |
            composer.L(transitionKey);
        Object value = composer.g();
        if (invalid || value == empty) {
          value = new SearchItemScreenFragment$a(fragment, selectedItem, transitionKey, null);
          composer.F(value);
        }

        t0_2.e(key, composer, (sr.p_2) value);
        composer.E();
      } else {
        // Both branches call M and then E, only with different numbers.
        composer.M(98204390);
        composer.E();
      }

      // The item type comes from the fragment's navigation arguments, not from the UI state.
      ItemTypeUiModel itemType = ((SearchItemScreenFragmentArgs) fragment.navArgs.getValue()).itemType;
      boolean changedOnClick = composer.m(fragment);
      Object onItemClick = composer.g();
      if (changedOnClick || onItemClick == empty) {
        onItemClick = new u0_2(fragment, 1);
        composer.F(onItemClick);
      }
      sr.l onItemClickListener = (sr.l) onItemClick;

      List<Suggestion> suggestions = ((SearchItemUiState) uiState.getValue()).suggestions;

      boolean changedScroll = composer.m(fragment);
      Object onScrollChange = composer.g();
      if (changedScroll || onScrollChange == empty) {
        onScrollChange = new k10.l(fragment, 3);
        composer.F(onScrollChange);
      }
      sr.l onScrollChangeListener = (sr.l) onScrollChange;


      boolean enabled = ((SearchItemUiState) uiState.getValue()).enabled;

      boolean changedCancel = composer.m(fragment);
      Object onCancelButtonClick = composer.g();
      if (changedCancel || onCancelButtonClick == empty) {
        onCancelButtonClick = new m0_2(fragment, 3);
        composer.F(onCancelButtonClick);
      }

      // The scroll callback fills SearchItemScaffold's onLoadMore slot and the cancel callback its
      // onDismiss slot, matching the parameter order ItemTypeContentWithModifier uses.
      SearchItemScreenKt.SearchItemScaffold(
          itemType,
          onItemClickListener,
          suggestions,
          onScrollChangeListener,
          enabled,
          (sr.a_2) onCancelButtonClick,
          composer,
          ItemTypeUiModel.$stable
      );

    } else {
      composer.x();
    }

    return f0_2.a;
  }
}
