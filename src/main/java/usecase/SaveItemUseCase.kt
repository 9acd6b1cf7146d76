package usecase

import app.domain.ItemsRepository
import pro.listy.domain.model.Item

/** Saves the edited fields of an item onto the stored item. */
class SaveItemUseCase(private val items: ItemsRepository) {
    suspend fun execute(item: Item) {
        val stored = items.getItem(item.internalId) ?: return
        items.updateItem(stored.copy(title = item.title, description = item.description, url = item.url, cover = item.cover, marked = item.marked))
    }
}
