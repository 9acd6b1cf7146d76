/*
 * Inflates one shared menu resource and shows it anchored to a view. For lists it hides the
 * item-only entries; for items it sets the mark entry's title from the config's state.
 */
package app.ui.actions

import android.view.View
import android.widget.PopupMenu
import pro.listy.R

/** The pop-up menu of a row: an item's whole menu, or a list's edit and delete. */
class PopUpMenu(private val anchor: View, private val config: PopUpMenuViewConfig) {

    enum class MenuType { ITEM, LIST }

    fun show(listener: PopupMenu.OnMenuItemClickListener) {
        val popup = PopupMenu(anchor.context, anchor)
        popup.inflate(R.menu.pop_up_menu)
        val item = config.menuType == MenuType.ITEM
        popup.menu.findItem(R.id.action_itemMarked).isVisible = item
        popup.menu.findItem(R.id.action_pinned).isVisible = item
        popup.menu.findItem(R.id.action_addNote).isVisible = item
        // View-on needs both an item row and a non-null hasUrl value.
        popup.menu.findItem(R.id.action_viewOn).isVisible = item && config.hasUrl != null
        // The entry reads as unmark when the item is already marked, and as mark otherwise.
        if (item) popup.menu.findItem(R.id.action_itemMarked).setTitle(if (config.isMarked) config.unmarkActionTextRes else config.markActionTextRes)
        popup.setOnMenuItemClickListener(listener)
        popup.show()
    }
}
