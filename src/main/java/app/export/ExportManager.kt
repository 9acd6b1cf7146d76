package app.export

import app.data.repository.FilesRepositoryImpl
import app.formats.ListFormatter
import app.formats.TextListFormatter
import app.lists.ListModel
import exportformat.ExportFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pro.listy.domain.model.SyncState
import java.io.File

/** Exports a list to a file. */
class ExportManager(
    private val listFormatter: ListFormatter,
    private val filesRepository: FilesRepositoryImpl,
    private val dispatcher: CoroutineDispatcher,
) {
    private val textListFormatter = TextListFormatter()

    /** Writes the list's items (soft-deleted ones left out) in the format to a file named after the list; null when it can't. */
    suspend fun export(list: ListModel, format: ExportFormat): File? {
        val exported = list.copy(items = list.items.filter { it.status == SyncState.ACTIVE })
        val text = withContext(dispatcher) {
            when (format) {
                ExportFormat.LISTY -> listFormatter.format(exported)
                ExportFormat.TEXT -> textListFormatter.format(exported)
            }
        }
        return filesRepository.storeWithName("${list.name}.${format.extension}", text)
    }
}
