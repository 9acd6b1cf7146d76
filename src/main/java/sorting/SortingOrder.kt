package sorting

import pro.listy.presentationcommon.model.ItemUiModel

enum class SortingOrder(val value: String) {
    ASC("asc"),
    DESC("desc");

    /** Applied to items already in ascending order: DESC reverses them. */
    fun apply(items: List<ItemUiModel>): List<ItemUiModel> = if (this == DESC) items.reversed() else items
}
