/*
 * Exports one three-item list through the application component's ExportManager, once as a Listy
 * JSON file and once as text, and reads each file back. The item with PENDING status must be left
 * out of both files. The file name comes from the list name plus the format's extension.
 */
package app.export

import androidx.test.core.app.ApplicationProvider
import app.lists.ListModel
import com.google.gson.Gson
import exportformat.ExportFormat
import filter.FilterOption
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.CustomApplication
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.domain.model.SyncState
import pro.listy.export.version1.models.FileExport
import sorting.SortingOption
import sorting.SortingOrder
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ExportManagerTest {

    /**
     * Only Heat has a description and a url. Gone has PENDING status, which the export drops.
     */
    private val items = listOf(
        Item(title = "Alien", type = CloudItem.MOVIE, creation = Date(1), update = Date(1)),
        Item(title = "Heat", description = "1995", url = "https://films.example/heat", type = CloudItem.MOVIE, creation = Date(1), update = Date(1)),
        Item(title = "Gone", status = SyncState.PENDING, type = CloudItem.MOVIE, creation = Date(1), update = Date(1)),
    )
    /**
     * The sorting, order and filter arguments take the first entry of each enum.
     */
    private val list = ListModel(1, "Films", "", CloudItem.MOVIE, Date(1), Date(1), items, SortingOption.values()[0], SortingOrder.values()[0],
        FilterOption.values()[0], 0, "", false, false, null, "")

    /**
     * export returns a nullable file, so !! makes the test fail when no file is produced. The
     * manager comes from the real component with all its dependencies.
     */
    private fun export(format: ExportFormat) =
        runBlocking { ApplicationProvider.getApplicationContext<CustomApplication>().component.createExportManager().export(list, format)!! }

    @Test
    fun theListyFileIsTheVersion1JsonOfTheActiveItems() {
        val file = export(ExportFormat.LISTY)
        assertEquals("Films.json", file.name)
        // The JSON is parsed back as the version 1 FileExport model. single() fails unless it
        // holds exactly one list.
        val exported = Gson().fromJson(file.readText(), FileExport::class.java).lists.single()
        assertEquals("Films", exported.name)
        assertEquals(CloudItem.MOVIE, exported.type)
        assertEquals(listOf("Alien", "Heat"), exported.items.map { it.title })
        assertEquals("1995", exported.items[1].description)
        assertEquals("https://films.example/heat", exported.items[1].url)
    }

    @Test
    fun theTextFileHasTheNameThenOneLinePerActiveItem() {
        val file = export(ExportFormat.TEXT)
        assertEquals("Films.txt", file.name)
        // The text layout is the name, a blank line, then "- title" for each item, followed by the
        // url in parentheses when there is one. There is no trailing newline.
        assertEquals("Films\n\n- Alien\n- Heat (https://films.example/heat)", file.readText())
    }
}
