package pro.listy.domain.usecase.lists

import app.domain.ListsRepository
import app.lists.ListCreationParams
import app.ui.compose.DateUtils
import kotlinx.coroutines.flow.first
import pro.listy.domain.model.CloudItem

/**
 * Creates an empty list after the existing ones and returns its id.
 */
class CreateList(
    private val repository: ListsRepository,
    private val dateUtils: DateUtils,
) {
    suspend fun execute(name: String, type: CloudItem): Long {
        val position = repository.observeAll().first().size
        val now = dateUtils.now()
        return repository.createList(ListCreationParams(name, type, now, now, position))
    }
}
