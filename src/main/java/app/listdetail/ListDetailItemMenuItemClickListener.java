/*
 * Turns a popup menu selection into an ItemMenuAction and passes it to the stored handler; ids it
 * does not recognise reach no handler.
 */
package app.listdetail;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.ui.actions.ItemMenuAction;

import pro.listy.R;

public final class ListDetailItemMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final kotlin.jvm.functions.Function1 handler;

    public ListDetailItemMenuItemClickListener(kotlin.jvm.functions.Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int i = item.getItemId();
        ItemMenuAction event;
        // Six menu ids map one to one onto actions; for example, action_delete becomes DELETE.
        if (i == R.id.action_itemMarked) {
            event = ItemMenuAction.MARK;
        } else if (i == R.id.action_pinned) {
            event = ItemMenuAction.PINNED;
        } else if (i == R.id.action_addNote) {
            event = ItemMenuAction.ADD_NOTE;
        } else if (i == R.id.action_edit) {
            event = ItemMenuAction.EDIT;
        } else if (i == R.id.action_viewOn) {
            event = ItemMenuAction.VIEW_ON;
        } else if (i == R.id.action_delete) {
            event = ItemMenuAction.DELETE;
        } else {
            event = null;
        }
        if (event != null) {
            this.handler.invoke(event);
        }
        // Returns true even for unknown ids, so the menu treats every click as handled.
        return true;
    }
}
