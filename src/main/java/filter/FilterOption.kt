package filter

import pro.listy.presentationcommon.model.ItemUiModel

enum class FilterOption(val value: String) {
    NONE("none");

    fun apply(items: List<ItemUiModel>): List<ItemUiModel> = when (this) {
        NONE -> items
    }
}
