/*
 * CsvReader turns a zip stream into a map from CSV file name to file text. The zip helper builds
 * each archive in memory, so the tests need no files. They check which entries are kept, what
 * their keys look like, and how input that is not an archive fails.
 */
package app.importers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class CsvReaderTest {

    /**
     * Each pair is an entry name and its text. A null text writes an entry with no content, such
     * as the directory entry "export/".
     */
    private fun zip(vararg entries: Pair<String, String?>): ByteArrayInputStream {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            entries.forEach { (name, text) ->
                zip.putNextEntry(ZipEntry(name))
                text?.let { zip.write(it.toByteArray()) }
                zip.closeEntry()
            }
        }
        // use has already closed the ZipOutputStream here, which writes the archive's central
        // directory before the bytes are taken.
        return ByteArrayInputStream(bytes.toByteArray())
    }

    @Test
    fun readsTheCsvFilesOfAnArchiveByFileName() {
        val files = CsvReader().read(
            zip(
                "export/" to null,
                "export/followed_tv_show.csv" to "tv_show_id,tv_show_name\n1,Show",
                "export/readme.txt" to "not read",
                "tv_show_rate.CSV" to "tv_show_id,rating\n1,4",
            )
        )
        // Keys are base names without the directory, in archive order. The .csv match ignores
        // case, and the directory and .txt entries are dropped.
        assertEquals(listOf("followed_tv_show.csv", "tv_show_rate.CSV"), files.keys.toList())
        assertEquals("tv_show_id,tv_show_name\n1,Show", files["followed_tv_show.csv"])
    }

    @Test
    fun rejectsWhatIsNotAnArchive() {
        assertThrows(InvalidArchiveException::class.java) {
            // Plain text that is not a zip throws InvalidArchiveException. A valid archive with no
            // CSV files gives an empty map instead.
            CsvReader().read(ByteArrayInputStream("tv_show_id,tv_show_name\n1,Show".toByteArray()))
        }
        assertEquals(emptyMap<String, String>(), CsvReader().read(zip("notes.txt" to "no csv")))
    }
}
