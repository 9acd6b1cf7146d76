/*
 * Checks the files repository on the device's real file system. A named file must be stored and
 * read back through its file URI, and the CSV entries of a zip must be read by name.
 */
package app.data.repository

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.importers.CsvReader
import app.settings.PreferencesStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class FilesRepositoryImplTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Unconfined runs the repository's work in the test's own thread instead of a pool.
     */
    private val repository = FilesRepositoryImpl(context, context.contentResolver, PreferencesStore(context), CsvReader(), Dispatchers.Unconfined)

    @Test
    fun storesAFileAndReadsItBackByUri() = runBlocking {
        val file = repository.storeWithName("export.json", "{\"lists\":[]}")!!
        assertEquals(File(context.filesDir, "export.json"), file)
        assertEquals("{\"lists\":[]}", repository.loadFromPath(Uri.fromFile(file).toString()))
    }

    @Test
    fun readsTheCsvFilesOfAPickedArchive() = runBlocking {
        val zip = File(context.cacheDir, "export.zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("tv/followed_tv_show.csv"))
            it.write("tv_show_id,tv_show_name\n1,Show".toByteArray())
        }
        val files = repository.loadCsvZip(Uri.fromFile(zip).toString())
        // The key is the entry's file name without its tv/ folder, and the value is its full text.
        assertEquals(mapOf("followed_tv_show.csv" to "tv_show_id,tv_show_name\n1,Show"), files)
    }
}
