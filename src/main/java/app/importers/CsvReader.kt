package app.importers

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.zip.ZipException
import java.util.zip.ZipInputStream

/** The picked file is not a zip archive. */
class InvalidArchiveException(cause: Throwable? = null) : Exception("Invalid zip archive", cause)

/** The archive's files add up to more than [CsvReader.MAX_CONTENT_BYTES]. */
class ArchiveTooLargeException : Exception("Archive content too large")

/**
 * Reads an exported zip archive: the text of each `.csv` entry under its file name, folders left
 * out. The caller closes the stream.
 */
class CsvReader {

    fun read(input: InputStream): LinkedHashMap<String, String> {
        val files = LinkedHashMap<String, String>()
        val zip = ZipInputStream(input)
        var entries = 0
        var total = 0L
        val buffer = ByteArray(8192)
        try {
            while (true) {
                val entry = zip.nextEntry ?: break
                entries++
                if (entry.isDirectory || !entry.name.endsWith(".csv", ignoreCase = true)) continue
                val out = ByteArrayOutputStream()
                while (true) {
                    val read = zip.read(buffer)
                    if (read < 0) break
                    total += read
                    if (total > MAX_CONTENT_BYTES) throw ArchiveTooLargeException()
                    out.write(buffer, 0, read)
                }
                files[entry.name.substringAfterLast('/')] = out.toString(Charsets.UTF_8.name())
            }
        } catch (e: ZipException) {
            throw InvalidArchiveException(e)
        }
        if (entries == 0) throw InvalidArchiveException()
        return files
    }

    companion object {
        const val MAX_CONTENT_BYTES = 50L * 1024 * 1024
    }
}
