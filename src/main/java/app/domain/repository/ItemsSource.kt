package app.domain.repository

import pro.listy.domain.model.Item

/**
 * The items of a calendar year, for the yearly recap.
 */
interface ItemsSource {
    suspend fun hasItemsForYear(year: Int): Boolean
    suspend fun getItemsForYear(year: Int): List<Item>
    suspend fun getItemsForYearRange(year: Int): List<Item>
}
