/*
 * Declares list reads, both one-shot and as flows whose nullable values allow for a missing list,
 * and suspending writes for creating, updating, reordering and deleting lists.
 */
package app.domain

import app.lists.ListCreationParams
import app.lists.ListModel
import kotlinx.coroutines.flow.Flow

/**
 * The user's lists, each with its items.
 */
interface ListsRepository {
    fun observeAll(): Flow<List<ListModel>>
    fun observeList(id: Long): Flow<ListModel?>
    suspend fun getList(id: Long): ListModel?
    suspend fun createList(params: ListCreationParams): Long
    suspend fun update(list: ListModel)
    suspend fun updateCustomOrder(order: Map<Long, Int>)
    suspend fun deleteList(list: ListModel)
}
