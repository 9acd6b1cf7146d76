package pro.listy.domain.model

import java.util.Date

/**
 * An item of a list. `internalId` 0 is an item not yet stored.
 */
data class Item(
    val internalId: Long = 0L,
    val id: String = "",
    val title: String,
    val originalTitle: String = "",
    val description: String = "",
    val author: String = "",
    val url: String = "",
    val cover: String = "",
    val properties: Map<String, String> = emptyMap(),
    val startDate: Date? = null,
    val endDate: Date? = null,
    val marked: Boolean = false,
    val markedAt: Date? = null,
    val pinned: Boolean = false,
    val pinnedAt: Date? = null,
    val price: Float = 0f,
    val rating: Float = 0f,
    val order: Int = 0,
    val listId: Long = 0L,
    val type: CloudItem,
    val status: SyncState = SyncState.ACTIVE,
    val creation: Date,
    val update: Date,
    val uuid: String = "",
)
