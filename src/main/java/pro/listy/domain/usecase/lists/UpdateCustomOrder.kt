package pro.listy.domain.usecase.lists

import app.domain.ListsRepository

/**
 * Stores the order the user gave the lists: list id to position.
 */
class UpdateCustomOrder(private val repository: ListsRepository) {
    suspend fun execute(order: Map<Long, Int>) = repository.updateCustomOrder(order)
}
