/*
 * Holds one list item as an immutable value: identity, text, links, free-form properties, marked
 * and pinned flags with their times, price, rating, order, owning list, type, status and creation
 * and update dates. The secondary constructor builds a fresh item from the fields a caller
 * supplies and fills the rest with fixed defaults.
 */
package pro.listy.entity

import pro.listy.network.entity.item.ItemEntityType
import java.util.Date

/**
 * As a data class, equality, hashing and copy cover every field, including internalId and the
 * properties map.
 */
data class ItemEntity(
    val internalId: Long,
    val id: String,
    val title: String,
    val originalTitle: String,
    val description: String,
    val author: String,
    val url: String,
    val cover: String,
    val properties: Map<String, String>,
    val date: Date?,
    val end: Date?,
    val marked: Boolean,
    val markedAt: Date?,
    val pinned: Boolean,
    val pinnedAt: Date?,
    val price: Float,
    val rating: Float,
    val order: Int,
    val listId: Long,
    val type: ItemEntityType,
    val status: ItemStatus,
    val creation: Date,
    val update: Date,
    val uuid: String
) {
    /**
     * Sets internalId to 0, id and originalTitle to empty strings, date and end to null, price and
     * order to 0, and status to ACTIVE; listId is 0 unless given. For example, an item built with
     * title "A" and uuid "u" gets internalId 0L and status ACTIVE.
     */
    constructor(
        title: String,
        description: String,
        author: String,
        url: String,
        cover: String,
        properties: Map<String, String>,
        marked: Boolean,
        markedAt: Date?,
        pinned: Boolean,
        pinnedAt: Date?,
        rating: Float,
        listId: Long = 0L,
        type: ItemEntityType,
        creation: Date,
        update: Date,
        uuid: String,
    ) : this(
        0L,
        "",
        title,
        "",
        description,
        author,
        url,
        cover,
        properties,
        null,
        null,
        marked,
        markedAt,
        pinned,
        pinnedAt,
        0f,
        rating,
        0,
        listId,
        type,
        ItemStatus.ACTIVE,
        creation,
        update,
        uuid
    )
}
