package app.importers

import app.domain.ItemsRepository
import app.logging.Log2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import models.ClientFactory
import remote.ApiClient

/** What the runner drains with and where its recipe clients come from. */
typealias ImportRepository = EnrichmentQueue
typealias ImportSource = ClientFactory<ApiClient>

/** Enriches the items of a list, as many at a time as the parallelism provider allows. */
class EnrichmentQueue(
    private val itemsRepository: ItemsRepository,
    private val enricher: RecipeItemEnricher,
    private val parallelismProvider: ParallelismProvider,
) {
    /** retryWorthyCount counts the items whose enrichment failed and may succeed on a later try. */
    class Result(val enrichedCount: Int, val retryWorthyCount: Int)

    /**
     * Enriched items are saved over the originals. An item the enricher skips (null) is done; one
     * whose enrichment throws is retry-worthy.
     */
    suspend fun enrichList(listId: Long, source: ImportSource): Result = coroutineScope {
        val permits = Semaphore(parallelismProvider.getThreadLimit())
        val outcomes = itemsRepository.getItems(listId).map { item ->
            async {
                permits.withPermit {
                    try {
                        enricher.enrich(item, source)?.also { itemsRepository.updateItem(it) } != null
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Log2.warn(e, "[EnrichmentQueue] Enriching ${item.title} failed")
                        null
                    }
                }
            }
        }.awaitAll()
        Result(outcomes.count { it == true }, outcomes.count { it == null })
    }
}
