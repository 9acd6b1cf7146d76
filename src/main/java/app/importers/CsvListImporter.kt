/*
 * Turns CSV texts, given as a map from file name to content, into rows keyed by header, and runs
 * an import job built from this importer over that map. parseCsv reads each file in one character
 * pass, tracking whether it is inside quotes.
 */
package app.importers

import androidx.lifecycle.SavedStateHandle
import app.ui.compose.DateUtils
import caching.Cache
import app.domain.ItemsRepository
import app.domain.ListsRepository
import kotlinx.coroutines.CoroutineDispatcher

class CsvListImporter(
    savedStateHandle: SavedStateHandle,
    internal val cache: Cache,
    internal val listsRepository: ListsRepository,
    internal val itemsRepository: ItemsRepository,
    internal val clock: DateUtils,
    private val scope: CoroutineDispatcher,
) {
    /** Imports the lists of an export's CSV files, by file name. */
    suspend fun importLists(files: Map<String, String>): ImportSummary = ImportTvTimeJob(this, files).execute()

    /**
     * Returns an empty list when no file matches. Blank-only rows are skipped, and cells pair with
     * headers by position, so header a,b with row 1 gives {a=1, b=}. With a repeated header, the
     * later column wins.
     */
    internal fun parseCsv(files: Map<String, String>, fileName: String): List<Map<String, String>> {
        // Exact key first, then a case-insensitive match on the file name
        val content = files[fileName]
            ?: files.entries.firstOrNull { it.key.equals(fileName, ignoreCase = true) }?.value
            ?: return emptyList()
        // Drop a leading byte order mark
        val csvString = content.removePrefix("\ufeff")

        val lines = mutableListOf<MutableList<String>>()
        var currentLine = mutableListOf<String>()
        var currentField = StringBuilder()
        var inQuotes = false
        var i = 0

        while (i < csvString.length) {
            val c = csvString[i]
            when {
                inQuotes -> when (c) {
                    '"' -> if (i + 1 < csvString.length && csvString[i + 1] == '"') {
                        currentField.append('"')
                        i++
                    } else {
                        inQuotes = false
                    }
                    else -> currentField.append(c)
                }
                // A quote opens quoting only at a field's start; elsewhere it is kept as text, so
                // ab"c stays ab"c.
                c == '"' -> if (currentField.isEmpty()) {
                    inQuotes = true
                } else {
                    currentField.append(c)
                }
                c == ',' -> {
                    currentLine.add(currentField.toString())
                    currentField = StringBuilder()
                }
                c == '\n' || c == '\r' -> {
                    currentLine.add(currentField.toString())
                    currentField = StringBuilder()
                    lines.add(currentLine)
                    currentLine = mutableListOf()
                    // Skipping the LF after a CR keeps CRLF from ending two rows.
                    if (c == '\r' && i + 1 < csvString.length && csvString[i + 1] == '\n') {
                        i++
                    }
                }
                else -> currentField.append(c)
            }
            i++
        }

        // Flushes the last row when the text has no final line break. After a trailing break both
        // are empty, so no row is added.
        if (currentField.isNotEmpty() || currentLine.isNotEmpty()) {
            currentLine.add(currentField.toString())
            lines.add(currentLine)
        }

        if (lines.isEmpty()) return emptyList()

        val headers = lines.first().map { it.trim() }
        return lines.drop(1)
            .filter { it.any { cell -> cell.isNotBlank() } }
            .map { row ->
                headers.mapIndexed { index, header ->
                    header to (row.getOrElse(index) { "" })
                }.toMap()
            }
    }
}
