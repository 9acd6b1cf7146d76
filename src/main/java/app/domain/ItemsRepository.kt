package app.domain

import kotlinx.coroutines.flow.Flow
import pro.listy.domain.model.Item

/**
 * The items of the user's lists.
 */
interface ItemsRepository {
    fun observeItems(listId: Long): Flow<List<Item>>
    suspend fun getItems(listId: Long): List<Item>
    suspend fun getItem(internalId: Long): Item?
    suspend fun addItem(listId: Long, item: Item): Long
    suspend fun addItems(listId: Long, items: List<Item>)
    suspend fun updateItem(item: Item)
    suspend fun deleteItem(internalId: Long)
}
