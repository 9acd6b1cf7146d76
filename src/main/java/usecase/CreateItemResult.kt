package usecase

import pro.listy.domain.model.Item

/** The outcome of creating an item: the stored item, or the failure. */
sealed class CreateItemResult {
    data class Success(val item: Item) : CreateItemResult()
    data class Failure(val error: Throwable) : CreateItemResult()
}
