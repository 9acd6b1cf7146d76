/*
 * Declares the item operations the app uses: one-shot reads by list or by id, a flow that keeps
 * emitting a list's items, and writes that return or take store ids. fetchItem is the only member
 * with a body. It is built on getItem, so an implementation only has to supply the abstract
 * members.
 */
package app.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import java.util.Date

/**
 * The items of the user's lists.
 */
interface ItemsRepository {
    fun observeItems(listId: Long): Flow<List<Item>>
    suspend fun getItems(listId: Long): List<Item>
    suspend fun getItem(internalId: Long): Item?

    /** The stored item, or nothing when there is none. */
    fun fetchItem(internalId: Long): Flow<Item> = flow { getItem(internalId)?.let { emit(it) } }
    suspend fun addItem(listId: Long, item: Item): Long
    suspend fun addItems(listId: Long, items: List<Item>)
    suspend fun updateItem(item: Item)
    suspend fun deleteItem(internalId: Long)
    suspend fun createFromCloud(
        listId: Long, uuid: String, title: String, description: String, rating: Float,
        author: String, url: String, cover: String, properties: Map<String, String>, type: CloudItem,
        creation: Date, update: Date, marked: Boolean, markedAt: Date?, pinned: Boolean, pinnedAt: Date?,
    ): Long
}
