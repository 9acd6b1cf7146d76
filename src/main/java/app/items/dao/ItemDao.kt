/*
 * Declares the queries on the items table, each one implemented by ItemDao_Impl. The suspend
 * members run as one-shot statements, and the Flow members run as queries that are repeated
 * whenever the items table changes.
 */
package app.items.dao

import kotlinx.coroutines.flow.Flow
import pro.listy.entity.ItemEntity

/**
 * Data access for the items table.
 */
interface ItemDao {
    /**
     * Emits every item row of every list; ItemDao_Impl backs it with AllItemsQuery.
     */
    fun observeLists(): Flow<List<ItemEntity>>

    fun observeItemsOfList(listId: Long): Flow<List<ItemEntity>>

    suspend fun getItemCount(listId: Long): Int

    suspend fun countChangedItems(from: Long, to: Long): Int

    suspend fun getItemsOfList(listId: Long): List<ItemEntity>

    /**
     * Resolves to the internal id of the first item with this uuid, or null when no item matches.
     */
    suspend fun getItemByUuid(uuid: String): Long?

    suspend fun insertItem(item: ItemEntity): Long

    suspend fun deleteItem(internalId: Long)

    suspend fun getChangedItems(from: Long, to: Long): List<ItemEntity>

    suspend fun getItemByInternalId(internalId: Long): ItemEntity?

    suspend fun getItemsCreatedBetween(from: Long, to: Long): List<ItemEntity>

    suspend fun deleteItemsOfList(listId: Long)

    suspend fun insertItems(itemsList: List<ItemEntity>)
}
