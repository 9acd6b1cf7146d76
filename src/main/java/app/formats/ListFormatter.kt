package app.formats

import app.lists.ListModel
import com.google.gson.Gson
import pro.listy.export.version1.models.FileExport
import pro.listy.export.version1.models.ItemExport
import pro.listy.export.version1.models.ListExport

/** The list in the app's own file format: the version-1 JSON export, the one the first-time lists are read in. */
class ListFormatter {
    fun format(list: ListModel): String =
        Gson().toJson(FileExport(listOf(ListExport(list.name, list.type, list.items.map { ItemExport(it.title, it.description, it.url) }))))
}
