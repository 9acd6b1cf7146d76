/*
 * Converts items between the domain Item and the cloud's CloudListItem. Date fields become epoch
 * milliseconds and back, and nullable dates stay null in both directions.
 */
package app.cloud

import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import java.util.Date

/** An item as the cloud keeps it, inside its list's row; dates in milliseconds. */
data class CloudListItem(
    val uuid: String, val id: String, val title: String, val originalTitle: String, val description: String,
    val author: String, val url: String, val cover: String, val properties: Map<String, String>,
    val marked: Boolean, val markedAt: Long?, val pinned: Boolean, val pinnedAt: Long?, val rating: Float,
    val order: Int, val type: CloudItem, val creation: Long, val update: Long,
)

class CloudItemMapper {
    /**
     * Fields are passed by position, so they must follow CloudListItem's constructor order.
     * Example: markedAt = Date(1000) becomes 1000L, and a null markedAt stays null.
     */
    fun toCloud(item: Item) = with(item) {
        CloudListItem(
            uuid, id, title, originalTitle, description, author, url, cover, properties, marked, markedAt?.time,
            pinned, pinnedAt?.time, rating, order, type, creation.time, update.time,
        )
    }

    /**
     * Uses named arguments. Item fields not passed here, such as internalId and listId, keep their
     * defaults.
     */
    fun toItem(item: CloudListItem) = with(item) {
        Item(
            id = id, title = title, originalTitle = originalTitle, description = description, author = author,
            url = url, cover = cover, properties = properties, marked = marked, markedAt = markedAt?.let(::Date),
            pinned = pinned, pinnedAt = pinnedAt?.let(::Date), rating = rating, order = order, type = type,
            creation = Date(creation), update = Date(update), uuid = uuid,
        )
    }
}
