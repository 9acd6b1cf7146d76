package app.export

import app.data.repository.FilesRepositoryImpl
import app.formats.ListFormatter
import kotlinx.coroutines.CoroutineDispatcher

/** Exports a list to a file. */
class ExportManager(
    private val listFormatter: ListFormatter,
    private val filesRepository: FilesRepositoryImpl,
    private val dispatcher: CoroutineDispatcher,
)
