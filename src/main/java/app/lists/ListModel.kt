/*
 * Read-only snapshot of a list with its items, sorting and filter choices, icon, secure and
 * published flags; publishedAt is the only nullable field, and data-class equality compares every
 * property.
 */
package app.lists

import filter.FilterOption
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import sorting.SortingOption
import sorting.SortingOrder
import java.util.Date

data class ListModel (
    val id: Long,
    val name: String,
    val description: String,
    val type: CloudItem,
    val creation: Date,
    val update: Date,
    val items: List<Item>,
    val sortingOption: SortingOption,
    val sortingOrder: SortingOrder,
    val filterOption: FilterOption,
    val customOrderIndex: Int,
    val iconName: String,
    val secure: Boolean,
    val published: Boolean,
    val publishedAt: Date?,
    val uuid: String
)
