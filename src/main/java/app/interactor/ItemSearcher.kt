/*
 * Builds an Item from the user's input, stores it and returns the stored copy in a
 * CreateItemResult. Any ordinary exception becomes a Failure.
 */
package app.interactor

import app.domain.ItemsRepository
import app.ui.compose.DateUtils
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import usecase.CreateItemResult
import kotlin.coroutines.cancellation.CancellationException

/** Stores a new item, typed or picked from the suggestions, in a list. */
class ItemSearcher(private val repository: ItemsRepository, private val dateUtils: DateUtils) {
    suspend fun createItem(listId: Long, type: CloudItem, title: String, cover: String, url: String, marked: Boolean): CreateItemResult =
        try {
            val now = dateUtils.now()
            // One clock reading serves creation, update and markedAt, so a marked item gets three
            // equal timestamps. An unmarked item gets a null markedAt.
            val item = Item(title = title, cover = cover, url = url, marked = marked, markedAt = now.takeIf { marked }, type = type, creation = now, update = now)
            val id = repository.addItem(listId, item)
            // If reading the item back finds nothing, the local item is returned with the new id
            // and list id filled in.
            CreateItemResult.Success(repository.getItem(id) ?: item.copy(internalId = id, listId = listId))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            CreateItemResult.Failure(error)
        }
}
