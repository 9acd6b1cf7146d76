package sorting

import pro.listy.presentationcommon.model.ItemUiModel

enum class SortingOption(val value: String) {
    RECENTLY_ADDED("recently_added");

    /** The items in this option's ascending order: oldest first for RECENTLY_ADDED. */
    fun apply(items: List<ItemUiModel>): List<ItemUiModel> = when (this) {
        RECENTLY_ADDED -> items.sortedBy { it.creation }
    }
}
