/*
 * Answers per-year queries over locally stored items by turning a calendar year into a UTC
 * millisecond window for the DAO. hasItemsForYear and getItemsForYearRange query changed items,
 * while getItemsForYear queries items created in the window. Rows the mapper turns into null are
 * dropped.
 */
package app.data.repository

import app.domain.repository.ItemsSource
import app.items.dao.ItemDao
import app.mapping.LocalMapper
import pro.listy.domain.model.Item
import java.util.Calendar
import java.util.TimeZone

class YearItemsSource(
    private val itemsDao: ItemDao,
    private val itemMapper: LocalMapper,
) : ItemsSource {

    override suspend fun hasItemsForYear(year: Int): Boolean {
        val (start, end) = yearRange(year)
        return itemsDao.countChangedItems(start, end) > 0
    }

    override suspend fun getItemsForYear(year: Int): List<Item> {
        val (start, end) = yearRange(year)
        return itemsDao.getItemsCreatedBetween(start, end).mapNotNull { itemMapper.toItem(it) }
    }

    override suspend fun getItemsForYearRange(year: Int): List<Item> {
        val (start, end) = yearRange(year)
        return itemsDao.getChangedItems(start, end).mapNotNull { itemMapper.toItem(it) }
    }

    companion object {
        // Start (inclusive) and end (exclusive) of the given year in UTC milliseconds
        fun yearRange(year: Int): Pair<Long, Long> {
            val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // Months are zero-based, so 0 is January. For 2023 this gives a start of
            // 1672531200000.
            utc.set(year, 0, 1, 0, 0, 0)
            // Calendar.set leaves the milliseconds from the current time untouched, so they are
            // cleared explicitly.
            utc.set(Calendar.MILLISECOND, 0)
            val start = utc.timeInMillis
            // Moving to January 1 of the next year handles leap years without extra logic. For
            // 2023 the end is 1704067200000.
            utc.set(year + 1, 0, 1, 0, 0, 0)
            utc.set(Calendar.MILLISECOND, 0)
            val end = utc.timeInMillis
            return start to end
        }
    }

}
