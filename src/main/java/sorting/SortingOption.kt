package sorting

import pro.listy.presentationcommon.model.ItemUiModel

enum class SortingOption(val value: String) {
    RECENTLY_ADDED("recently_added"),
    ALPHABETICAL("alphabetical"),
    RATING("rating"),
    RELEASE_DATE("release_date"),
    MARKED("marked");

    /** The items in this option's ascending order: oldest, A to Z, lowest rated, earliest released, unmarked first. */
    fun apply(items: List<ItemUiModel>): List<ItemUiModel> = when (this) {
        RECENTLY_ADDED -> items.sortedBy { it.creation }
        ALPHABETICAL -> items.sortedBy { it.title.lowercase() }
        RATING -> items.sortedBy { it.rating }
        RELEASE_DATE -> items.sortedBy { it.releaseDate }
        MARKED -> items.sortedBy { it.marked }
    }
}
