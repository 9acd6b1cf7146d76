/*
 * Converts stored columns into app values: JSON text into a string map, epoch milliseconds into
 * Date and back, and stored strings into the sorting and filter options.
 */
package pro.listy.data.database.entity.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import filter.FilterOption
import sorting.SortingOption
import sorting.SortingOrder
import java.util.Date

class ListsConverters {
    val mapAdapter: TypeAdapter<Map<String, String>> =
        Gson().getAdapter(object : TypeToken<Map<String, String>>() {})

    /**
     * A null column gives an empty map; a note stored as {"USER_NOTE":"buy milk"} reads back as
     * one entry.
     */
    @TypeConverter
    fun toStringMap(value: String?): Map<String, String> =
        value?.let { mapAdapter.fromJson(it) } ?: emptyMap()

    @TypeConverter
    fun convertDate(date: Date?): Long? = date?.time

    companion object {
        @JvmStatic
        @TypeConverter
        fun toDate(value: Long?): Date? = value?.let { Date(it) }

        /**
         * A null or unmatched string falls back to RECENTLY_ADDED, DESC or NONE rather than
         * failing.
         */
        @JvmStatic
        @TypeConverter
        fun parseSortingOption(value: String?): SortingOption =
            SortingOption.entries.firstOrNull { it.value == value } ?: SortingOption.RECENTLY_ADDED

        @JvmStatic
        @TypeConverter
        fun parseSortingOrder(value: String?): SortingOrder =
            SortingOrder.entries.firstOrNull { it.value == value } ?: SortingOrder.DESC

        @JvmStatic
        @TypeConverter
        fun parseFilterOption(value: String?): FilterOption =
            FilterOption.entries.firstOrNull { it.value == value } ?: FilterOption.NONE
    }
}
