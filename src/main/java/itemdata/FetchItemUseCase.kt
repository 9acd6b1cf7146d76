package itemdata

import app.domain.ItemsRepository
import pro.listy.domain.model.Item

/** Reads one item by its internal id; null when it is gone. */
class FetchItemUseCase(private val itemsRepository: ItemsRepository) {
    suspend operator fun invoke(internalId: Long): Item? = itemsRepository.getItem(internalId)
}
