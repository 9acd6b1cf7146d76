/*
 * Filters item rows by their marked flag; NONE returns the list it was given, unfiltered.
 */
package filter

import pro.listy.presentationcommon.model.ItemUiModel

enum class FilterOption(val value: String) {
    NONE("none"),
    UNMARKED("unmarked"),
    MARKED("marked");

    fun apply(items: List<ItemUiModel>): List<ItemUiModel> = when (this) {
        NONE -> items
        UNMARKED -> items.filter { !it.marked }
        MARKED -> items.filter { it.marked }
    }
}
