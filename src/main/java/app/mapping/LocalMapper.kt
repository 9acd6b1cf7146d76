/*
 * Converts database rows to the domain Item and ListModel and back, passing every field by
 * position. A type that fails to convert falls back to LINK in either direction. Status crosses by
 * enum name, so SyncState and ItemStatus must keep matching constant names, or valueOf throws.
 */
package app.mapping

import app.lists.ListModel
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.domain.model.SyncState
import pro.listy.entity.ItemEntity
import pro.listy.entity.ItemStatus
import pro.listy.entity.ListEntity
import pro.listy.network.entity.item.ItemEntityType

/**
 * Maps the database rows to the app's lists and items and back.
 */
class LocalMapper {

    fun toItem(entity: ItemEntity): Item = with(entity) {
        Item(
            internalId, id, title, originalTitle, description, author, url, cover, properties,
            date, end, marked, markedAt, pinned, pinnedAt, price, rating, order, listId,
            type.toModel() ?: CloudItem.LINK, SyncState.valueOf(status.name), creation, update, uuid,
        )
    }

    fun toEntity(item: Item): ItemEntity = with(item) {
        ItemEntity(
            internalId, id, title, originalTitle, description, author, url, cover, properties,
            startDate, endDate, marked, markedAt, pinned, pinnedAt, price, rating, order, listId,
            ItemEntityType.fromModel(type) ?: ItemEntityType.LINK, ItemStatus.valueOf(status.name), creation, update, uuid,
        )
    }

    /**
     * Each attached item is converted with toItem, and their order is kept.
     */
    fun toListModel(entity: ListEntity, items: List<ItemEntity>): ListModel = with(entity) {
        ListModel(
            id, name, description, type.toModel() ?: CloudItem.LINK, creation, update, items.map(::toItem),
            sortingOption, sortingOrder, filterOption, customOrderIndex, iconName, secure, published, publishedAt, uuid,
        )
    }

    /**
     * The entity gets a literal false at that position, so it never comes from the ListModel, and
     * a list read back through toListModel loses nothing there.
     */
    fun toEntity(list: ListModel): ListEntity = with(list) {
        ListEntity(
            id, name, description, ItemEntityType.fromModel(type) ?: ItemEntityType.LINK, creation, update,
            sortingOption, sortingOrder, filterOption, customOrderIndex, iconName, secure, false, published, publishedAt, uuid,
        )
    }
}
