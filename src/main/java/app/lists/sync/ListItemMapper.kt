/*
 * Saves an exported list as a new list, then adds all its items in one addItems call under the new
 * list's id.
 */
package app.lists.sync

import app.domain.ItemsRepository
import app.domain.ListsRepository
import app.ui.compose.DateUtils
import pro.listy.domain.model.Item
import pro.listy.domain.usecase.lists.CreateList
import pro.listy.export.version1.models.ListExport

/** Writes an exported list, after the existing ones, with its items. */
class ListItemMapper(
    private val listsRepository: ListsRepository,
    private val itemsRepository: ItemsRepository,
) {
    /**
     * All items get the same creation and update time, read once before the list is created.
     */
    suspend fun insert(list: ListExport) {
        val now = DateUtils.now()
        val listId = CreateList(listsRepository, DateUtils()).execute(list.name, list.type)
        itemsRepository.addItems(listId, list.items.map {
            // Each item takes the list's type, not a type of its own.
            Item(title = it.title, description = it.description, url = it.url, type = list.type, creation = now, update = now)
        })
    }
}
