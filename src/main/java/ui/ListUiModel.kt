package ui

import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item

/** A list as the lists home shows it: name, icon and the number of its items. */
data class ListUiModel(
    val id: Long,
    val name: String,
    val description: String,
    val type: CloudItem,
    val iconName: String,
    val items: List<Item>,
) {
    val count: Int get() = items.size
}
