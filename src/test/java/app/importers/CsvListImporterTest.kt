/*
 * Checks the CSV row parsing and the export date reading that the CSV importer relies on. parseCsv
 * takes a map of file name to text plus the wanted file name and returns one header-keyed map per
 * data row. Cache.parseDate turns an export timestamp into a Date read as UTC.
 */
package app.importers

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.repository.ItemsRepositoryImpl
import app.data.repository.ListsRepositoryImpl
import app.mapping.LocalMapper
import app.ui.compose.DateUtils
import caching.Cache
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.data.database.ListsDatabase

@RunWith(RobolectricTestRunner::class)
class CsvListImporterTest {

    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), ListsDatabase::class.java).build()
    /**
     * parseCsv only needs a built importer. Its repositories sit on an in-memory database.
     */
    private val importer = CsvListImporter(
        SavedStateHandle(),
        Cache(),
        ListsRepositoryImpl(database.itemListDao(), database.itemDao(), DateUtils(), LocalMapper()),
        ItemsRepositoryImpl(database.itemListDao(), database.itemDao(), LocalMapper(), DateUtils()),
        DateUtils(),
        Dispatchers.Unconfined,
    )

    @Test
    fun readsRowsByHeaderWithQuotesBomAndLineEnds() {
        // The input covers these cases: a BOM and spaces around header names are stripped; both
        // CRLF and LF end rows; a quoted field keeps its comma and turns doubled quotes into one;
        // a row of blanks is skipped; a stray quote in an unquoted field stays literal; a short
        // row gets empty strings for missing columns; a quoted newline stays inside the field.
        val csv = "\ufeff tv_show_id ,tv_show_name,archived\r\n" +
            "1,\"Show, the \"\"first\"\"\",1\r\n" +
            " , ,\n" +
            "2,ab\"c\n" +
            "3,\"Multi\nline\",0"
        // The file name is matched ignoring case, so Followed_TV_Show.csv answers for
        // followed_tv_show.csv.
        val rows = importer.parseCsv(mapOf("Followed_TV_Show.csv" to csv), "followed_tv_show.csv")
        assertEquals(
            listOf(
                mapOf("tv_show_id" to "1", "tv_show_name" to "Show, the \"first\"", "archived" to "1"),
                mapOf("tv_show_id" to "2", "tv_show_name" to "ab\"c", "archived" to ""),
                mapOf("tv_show_id" to "3", "tv_show_name" to "Multi\nline", "archived" to "0"),
            ),
            rows,
        )
        // When no file matches, the result is an empty list, not an error.
        assertEquals(emptyList<Map<String, String>>(), importer.parseCsv(mapOf("other.csv" to csv), "followed_tv_show.csv"))
    }

    @Test
    fun exportDatesAreReadAsUtc() {
        // Read as UTC, "2021-05-03 19:51:12" gives 1_620_071_472_000 ms. Blank or unparsable text
        // gives null instead of throwing.
        assertEquals(1_620_071_472_000L, Cache().parseDate("2021-05-03 19:51:12")?.time)
        assertEquals(null, Cache().parseDate(" "))
        assertEquals(null, Cache().parseDate("yesterday"))
    }
}
