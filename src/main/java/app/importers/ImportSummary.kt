/*
 * Holds the created lists and the imported item count; EMPTY means nothing was imported.
 */
package app.importers

data class ImportSummary(val lists: List<ImportedList>, val importedItems: Int) {
    companion object {
        val EMPTY = ImportSummary(importedItems = 0, lists = emptyList())
    }
}
