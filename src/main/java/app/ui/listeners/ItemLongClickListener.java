/*
 * Forwards a long click to the handler's onLongClick callback, but only for a suggestion that is
 * not yet added.
 */
package app.ui.listeners;

import android.view.View;

import models.Suggestion;

public final class ItemLongClickListener implements View.OnLongClickListener {
  public final SuggestionHandler handler;
  public final Suggestion item;

  public ItemLongClickListener(SuggestionHandler handler, Suggestion item) {
    this.item = item;
    this.handler = handler;
  }

  @Override
  public final boolean onLongClick(View v) {
    if (!item.isAdded()) {
      handler.onLongClick.invoke(item);
    }
    // True in both cases, so Android treats the long click as consumed even when nothing was
    // forwarded.
    return true;
  }
}
