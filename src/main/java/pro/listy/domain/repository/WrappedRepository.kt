package pro.listy.domain.repository

import pro.listy.domain.model.Item

/** The items a yearly recap is built from. */
interface WrappedRepository {
    suspend fun loadCreatedItems(year: Int): List<Item>
    suspend fun loadCompletedItems(year: Int): List<Item>
}
