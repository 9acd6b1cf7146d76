package app.data.repository

import android.content.ContentResolver
import android.net.Uri
import app.di2.AppContext
import app.importers.CsvReader
import app.logging.Log2
import app.preferences.PreferencesHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

/**
 * Reads picked files through the content resolver and writes files to the app's private folder.
 */
class FilesRepositoryImpl(
    val context: AppContext,
    val contentResolver: ContentResolver,
    val store: PreferencesHelper,
    val csvReader: CsvReader,
    val dispatcher: CoroutineDispatcher,
) {

    /** The text of a content URI, decoded as UTF-8. */
    suspend fun loadFromPath(path: String): String = withContext(dispatcher) {
        val stream = contentResolver.openInputStream(Uri.parse(path))
            ?: throw IllegalStateException("Error reading local file ($path)")
        BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { it.readText() }
    }

    /** The CSV files of the zip archive at a content URI, by file name. */
    suspend fun loadCsvZip(path: String): LinkedHashMap<String, String> = withContext(dispatcher) {
        val stream = contentResolver.openInputStream(Uri.parse(path))
            ?: throw IllegalStateException("Error reading local file ($path)")
        BufferedInputStream(stream).use { csvReader.read(it) }
    }

    /** Writes the text to a file of that name in the files folder; null when it can't. */
    suspend fun storeWithName(fileName: String, content: String): File? = withContext(dispatcher) {
        try {
            val file = File(context.filesDir, fileName)
            OutputStreamWriter(FileOutputStream(file.absolutePath)).use { it.write(content) }
            file
        } catch (error: Throwable) {
            Log2.d(error, "Error writing file")
            null
        }
    }
}
