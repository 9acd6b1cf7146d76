package app.ui.actions

/** The options of an item's pop-up menu, in the order the item menu handles them. */
enum class ItemMenuAction { MARK, PINNED, ADD_NOTE, EDIT, VIEW_ON, DELETE }
