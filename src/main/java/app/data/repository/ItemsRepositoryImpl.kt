/*
 * Stores items in the local database through ItemDao and uses LocalMapper to turn entities into
 * domain Items. One-off reads return a list; observeItems returns a Flow that maps each emission
 * again. Added items take their order from the list's current item count, so they go at the end,
 * and adding also updates the list's timestamp through ItemListDao. createFromCloud uses the same
 * count rule for items that come from the cloud copy of a list.
 */
package app.data.repository

import app.domain.ItemsRepository
import app.items.dao.ItemDao
import app.items.dao.ItemListDao
import app.mapping.LocalMapper
import app.ui.compose.DateUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import java.util.Date
import java.util.UUID

class ItemsRepositoryImpl(
    private val listDao: ItemListDao,
    private val itemDao: ItemDao,
    private val mapper: LocalMapper,
    private val dateUtils: DateUtils,
) : ItemsRepository {

    override fun observeItems(listId: Long): Flow<List<Item>> =
        itemDao.observeItemsOfList(listId).map { items -> items.map(mapper::toItem) }

    override suspend fun getItems(listId: Long): List<Item> =
        itemDao.getItemsOfList(listId).map(mapper::toItem)

    override suspend fun getItem(internalId: Long): Item? =
        itemDao.getItemByInternalId(internalId)?.let(mapper::toItem)

    /** A new item goes last in its list, and the list counts as updated. */
    override suspend fun addItem(listId: Long, item: Item): Long {
        // The current count becomes the new item's order. Example: a list holding 3 items gives
        // the new item order 3.
        val sortOrder = itemDao.getItemCount(listId)
        val id = itemDao.insertItem(mapper.toEntity(newItem(item, listId, sortOrder)))
        // The timestamp is written after the insert, so a failed insert leaves the list's update
        // time unchanged.
        listDao.updateListTimestamp(listId, dateUtils.now().time)
        return id
    }

    override suspend fun addItems(listId: Long, items: List<Item>) {
        val first = itemDao.getItemCount(listId)
        // Orders run on from the count. Example: a count of 3 and two new items gives orders 3 and
        // 4; the timestamp is updated once for the whole batch.
        itemDao.insertItems(items.mapIndexed { index, item -> mapper.toEntity(newItem(item, listId, first + index)) })
        listDao.updateListTimestamp(listId, dateUtils.now().time)
    }

    override suspend fun updateItem(item: Item) {
        // Only the update time is refreshed; listId and order stay as the item holds them, and the
        // list's timestamp is not touched.
        itemDao.insertItem(mapper.toEntity(item.copy(update = dateUtils.now())))
    }

    /** Soft delete: the item stays, marked pending, until sync removes it. */
    override suspend fun deleteItem(internalId: Long) = itemDao.deleteItem(internalId)

    /** Stores an item of the cloud copy of a list, after the list's other items. */
    override suspend fun createFromCloud(
        listId: Long, uuid: String, title: String, description: String, rating: Float,
        author: String, url: String, cover: String, properties: Map<String, String>, type: CloudItem,
        creation: Date, update: Date, marked: Boolean, markedAt: Date?, pinned: Boolean, pinnedAt: Date?,
    ): Long {
        // The cloud's uuid is kept, so the local copy matches its cloud item. The order follows
        // the same append rule as addItem.
        val order = itemDao.getItemCount(listId)
        val item = Item(
            title = title, description = description, author = author, url = url, cover = cover,
            properties = properties, marked = marked, markedAt = markedAt, pinned = pinned, pinnedAt = pinnedAt,
            rating = rating, order = order, listId = listId, type = type, creation = creation, update = update, uuid = uuid,
        )
        return itemDao.insertItem(mapper.toEntity(item))
    }

    /**
     * internalId is reset to 0 for the insert, and addItem returns the id the insert gives back.
     * An existing uuid is kept; an empty one is replaced by a random UUID.
     */
    private fun newItem(item: Item, listId: Long, order: Int) =
        item.copy(internalId = 0L, listId = listId, order = order, uuid = item.uuid.ifEmpty { UUID.randomUUID().toString() })
}
