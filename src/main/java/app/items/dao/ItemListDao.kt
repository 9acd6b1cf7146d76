/*
 * Declares the operations on the lists table plus a few item lookups and updates. Most members
 * suspend, but updateCustomOrderIndex does not. updateCustomOrderIndexes, the only member with a
 * body, loops over it, so a reorder runs one blocking update per list from inside a suspend
 * function. In ItemListDao_Impl, getItemByUuid reads the lists table and returns a list id, or
 * null.
 */
package app.items.dao

import entity.ListWithItems
import kotlinx.coroutines.flow.Flow
import pro.listy.entity.ListEntity
import java.util.Date

interface ItemListDao {
    suspend fun insertList(list: ListEntity): Long

    suspend fun updateList(list: ListEntity)

    fun observeLists(): Flow<List<ListEntity>>

    fun observeList(id: Long): Flow<ListWithItems?>

    fun observeListById(id: Long): Flow<ListEntity?>

    suspend fun getListById(id: Long): ListEntity?

    suspend fun getItemByUuid(uuid: String): Long?

    suspend fun updateListSecure(id: Long, secure: Boolean)

    suspend fun updateListUuid(id: Long, uuid: String)

    suspend fun updateListDetails(listId: Long, newName: String, newDescription: String)

    suspend fun updateListTimestamp(id: Long, timestamp: Long)

    suspend fun updateListName(listId: Long, newName: String)

    suspend fun updateListIcon(listId: Long, iconName: String)

    suspend fun updateListPublished(id: Long, published: Boolean, publishedAt: Date?)

    suspend fun deleteList(id: Long)

    // Keys are list ids, values their new custom order index.
    suspend fun updateCustomOrderIndexes(linkedHashMap: LinkedHashMap<Long, Int>) {
        // Entries are applied in insertion order, one update per entry; an empty map does nothing.
        for ((id, index) in linkedHashMap) {
            updateCustomOrderIndex(index, id)
        }
    }

    fun updateCustomOrderIndex(index: Int, id: Long)

    suspend fun updateItemMarked(id: Long, marked: Boolean, markedAt: Date?)
}
