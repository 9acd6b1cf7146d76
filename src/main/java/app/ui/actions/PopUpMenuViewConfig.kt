/*
 * Holds an item pop-up menu's state: flags, optional URL, label resources and menu type.
 */
package app.ui.actions

import androidx.annotation.StringRes

data class PopUpMenuViewConfig(
    val isMarked: Boolean,
    val hasNote: Boolean,
    val isPinned: Boolean,
    val hasUrl: String?,
    @StringRes
    val markActionTextRes: Int,
    @StringRes
    val unmarkActionTextRes: Int,
    val menuType: PopUpMenu.MenuType,
)
