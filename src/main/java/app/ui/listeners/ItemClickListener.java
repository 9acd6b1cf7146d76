/*
 * Forwards a click on a suggestion's view to the handler's onClick callback with the suggestion
 * bound at construction.
 */
package app.ui.listeners;

import android.view.View;

import models.Suggestion;

public final class ItemClickListener implements View.OnClickListener {
    public final SuggestionHandler handler;
    public final Suggestion item;

    public ItemClickListener(SuggestionHandler handler, Suggestion item) {
        this.handler = handler;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        handler.onClick.invoke(item);
    }
}
