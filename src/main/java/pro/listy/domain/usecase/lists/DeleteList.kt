/*
 * Deletes a list by handing the model straight to the repository.
 */
package pro.listy.domain.usecase.lists

import app.domain.ListsRepository
import app.lists.ListModel

class DeleteList(private val repository: ListsRepository) {
    suspend fun execute(list: ListModel) = repository.deleteList(list)
}
