package app.lists.sync

import kotlinx.coroutines.flow.FlowCollector
import pro.listy.export.version1.models.ListExport

/** Writes each collected list through the mapper. */
class ListItemCollector(private val mapper: ListItemMapper) : FlowCollector<ListExport> {
    override suspend fun emit(value: ListExport) = mapper.insert(value)
}
