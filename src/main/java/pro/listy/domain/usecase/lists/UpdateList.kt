/*
 * Saves changes to a list by passing it to the repository.
 */
package pro.listy.domain.usecase.lists

import app.domain.ListsRepository
import app.lists.ListModel

class UpdateList(private val repository: ListsRepository) {
    suspend fun execute(list: ListModel) = repository.update(list)
}
