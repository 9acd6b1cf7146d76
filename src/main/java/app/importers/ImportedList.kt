/*
 * Holds one imported list's id, name and count of items.
 */
package app.importers

data class ImportedList(
    val id: Long,
    val name: String,
    val itemCount: Int
)
