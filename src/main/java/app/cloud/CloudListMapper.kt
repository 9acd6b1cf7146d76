package app.cloud

import app.lists.ListModel
import filter.FilterOption
import pro.listy.domain.model.CloudItem
import sorting.SortingOption
import sorting.SortingOrder
import java.util.Date

/**
 * A row of the cloud's `lists` table: a list with its items; dates in milliseconds. The cloud sets
 * `deleted` when the list is removed and `shareUrl` while it is published.
 */
data class CloudList(
    val uuid: String, val name: String, val description: String, val type: CloudItem, val creation: Long,
    val update: Long, val sortingOption: SortingOption, val sortingOrder: SortingOrder, val filterOption: FilterOption,
    val customOrderIndex: Int, val iconName: String, val secure: Boolean, val published: Boolean,
    val publishedAt: Long?, val items: List<CloudListItem>, val deleted: Boolean = false, val shareUrl: String? = null,
)

class CloudListMapper {
    fun toCloud(list: ListModel, items: List<CloudListItem>) = with(list) {
        CloudList(
            uuid, name, description, type, creation.time, update.time, sortingOption, sortingOrder, filterOption,
            customOrderIndex, iconName, secure, published, publishedAt?.time, items,
        )
    }

    fun toModel(list: CloudList, items: List<pro.listy.domain.model.Item>) = with(list) {
        ListModel(
            0L, name, description, type, Date(creation), Date(update), items, sortingOption, sortingOrder, filterOption,
            customOrderIndex, iconName, secure, published, publishedAt?.let(::Date), uuid,
        )
    }
}
