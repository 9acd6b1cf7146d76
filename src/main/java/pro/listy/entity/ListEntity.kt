/*
 * Describes one list: name, description, item type, sorting and filter settings, custom position,
 * icon, and secure, archived and published flags. The secondary constructor supplies defaults so a
 * caller needs only a name, type, dates and order index.
 */
package pro.listy.entity

import sorting.SortingOption
import sorting.SortingOrder
import filter.FilterOption
import pro.listy.network.entity.item.ItemEntityType
import java.util.Date

/**
 * None of the primary constructor's 16 parameters has a default value, so a call that leaves any
 * of them out resolves to the secondary constructor.
 */
data class ListEntity(
    val id: Long,
    val name: String,
    val description: String,
    val type: ItemEntityType,
    val creation: Date,
    val update: Date,
    val sortingOption: SortingOption,
    val sortingOrder: SortingOrder,
    val filterOption: FilterOption,
    val customOrderIndex: Int,
    val iconName: String,
    val secure: Boolean,
    val archived: Boolean,
    val published: Boolean,
    val publishedAt: Date?,
    val uuid: String
) {
    /**
     * Every value omitted here gets a default: id 0, empty description, icon and uuid,
     * RECENTLY_ADDED sorting in DESC order, no filter, and not secure or published, with a null
     * publishedAt. archived is always false. For example, name "Books" with customOrderIndex 3
     * gives sortingOrder DESC and archived false.
     */
    constructor(
        id: Long = 0L,
        name: String,
        description: String = "",
        type: ItemEntityType,
        creation: Date,
        update: Date,
        sortingOption: SortingOption = SortingOption.RECENTLY_ADDED,
        sortingOrder: SortingOrder = SortingOrder.DESC,
        filterOption: FilterOption = FilterOption.NONE,
        customOrderIndex: Int,
        iconName: String = "",
        secure: Boolean = false,
        published: Boolean = false,
        publishedAt: Date? = null,
        uuid: String = ""
    ) : this(
        id,
        name,
        description,
        type,
        creation,
        update,
        sortingOption,
        sortingOrder,
        filterOption,
        customOrderIndex,
        iconName,
        secure,
        false,
        published,
        publishedAt,
        uuid
    )
}
