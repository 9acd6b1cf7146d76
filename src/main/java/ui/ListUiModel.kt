package ui

import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.domain.model.SyncState

/** A list as the lists home shows it: name, icon and the number of its items. */
data class ListUiModel(
    val id: Long,
    val name: String,
    val description: String,
    val type: CloudItem,
    val iconName: String,
    val items: List<Item>,
) {
    /** The items the list shows: a soft-deleted (PENDING) item is not counted. */
    val count: Int get() = items.count { it.status == SyncState.ACTIVE }
}
