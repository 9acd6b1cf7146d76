/*
 * Keeps lists locally: the lists come from ItemListDao, their items from ItemDao, and LocalMapper
 * joins the two into ListModels. Writes refresh the list's update time; a delete removes the
 * list's items before the list.
 */
package app.data.repository

import app.domain.ListsRepository
import app.items.dao.ItemDao
import app.items.dao.ItemListDao
import app.lists.ListCreationParams
import app.lists.ListModel
import app.mapping.LocalMapper
import app.ui.compose.DateUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import pro.listy.entity.ListEntity
import pro.listy.network.entity.item.ItemEntityType

class ListsRepositoryImpl(
    private val listDao: ItemListDao,
    private val itemDao: ItemDao,
    private val dateUtils: DateUtils,
    private val mapper: LocalMapper,
) : ListsRepository {

    /**
     * combine emits again whenever either flow emits. Items are grouped by listId once per
     * emission, and a list with no items gets an empty list.
     */
    override fun observeAll(): Flow<List<ListModel>> =
        listDao.observeLists().combine(itemDao.observeLists()) { lists, items ->
            val byList = items.groupBy { it.listId }
            lists.map { mapper.toListModel(it, byList[it.id].orEmpty()) }
        }

    override fun observeList(id: Long): Flow<ListModel?> =
        listDao.observeList(id).map { it?.let { found -> mapper.toListModel(found.list, found.items) } }

    override suspend fun getList(id: Long): ListModel? =
        listDao.getListById(id)?.let { mapper.toListModel(it, itemDao.getItemsOfList(id)) }

    override suspend fun createList(params: ListCreationParams): Long = listDao.insertList(
        ListEntity(
            name = params.name,
            type = ItemEntityType.fromModel(params.type) ?: ItemEntityType.LINK,
            creation = params.creation,
            update = params.update,
            customOrderIndex = params.customOrderIndex,
        )
    )

    /** Writes the list and each of its items. */
    override suspend fun update(list: ListModel) {
        // The list is written with the current time. Each item in list.items is then written with
        // listId forced to this list; items no longer in list.items are not deleted here.
        listDao.updateList(mapper.toEntity(list.copy(update = dateUtils.now())))
        for (item in list.items) {
            itemDao.insertItem(mapper.toEntity(item.copy(listId = list.id)))
        }
    }

    override suspend fun updateCustomOrder(order: Map<Long, Int>) =
        listDao.updateCustomOrderIndexes(LinkedHashMap(order))

    /** Deletes the list; its items go with it. */
    override suspend fun deleteList(list: ListModel) {
        // Items are removed before their list.
        itemDao.deleteItemsOfList(list.id)
        listDao.deleteList(list.id)
    }
}
