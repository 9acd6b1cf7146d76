package app.importers

import app.logging.Log2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Drains the pending enrichment queue, running at most one drain at a time.
 */
class EnrichmentRunner(
    private val repository: ImportRepository,
    private val queue: PendingEnrichmentStore,
    dispatcher: CoroutineDispatcher,
) {
    var source: ImportSource? = null
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val drainMutex = Mutex()
    // Guarded by queue.lock; true while a drain may still reload the queue.
    private var draining = false
    var drainJob: Job? = null
    val store: PendingEnrichmentStore get() = queue

    fun start() = startDraining()

    fun startDraining() {
        // Read once so the whole drain uses one source, even if `source` is reassigned while the
        // job runs.
        val currentSource = source
        if (currentSource == null) {
            Log2.warn("[EnrichmentRunner] Not initialized yet; will drain once ready")
            return
        }

        // A running drain that is still in its loop reloads the queue on every iteration, so it
        // will also pick up newly added ids.
        synchronized(queue.lock) {
            if (drainJob?.isActive == true && draining) {
                return
            }
            draining = true
        }

        drainJob = scope.launch {
            // The lock is taken inside the job, so a job launched while an earlier drain still
            // holds it suspends until that drain ends.
            drainMutex.lock()
            try {
                // Each list is tried at most once per pass, even if it stays queued.
                val processedThisPass = mutableSetOf<Long>()
                while (isActive) {
                    // The ids are copied under the queue lock, so changes to the queue during
                    // enrichment don't affect this snapshot.
                    val pendingIds = synchronized(queue.lock) {
                        queue.loadPendingIds().toList().also { ids ->
                            if (ids.all { it in processedThisPass }) draining = false
                        }
                    }
                    // The loop ends once every pending id has been tried this pass, even if failed
                    // lists are still queued.
                    val listId = pendingIds.firstOrNull { it !in processedThisPass }
                        ?: break
                    processedThisPass += listId
                    try {
                        val result = repository.enrichList(listId, currentSource)
                        if (result.retryWorthyCount == 0) {
                            queue.removePendingId(listId)
                        } else {
                            Log2.debug("[EnrichmentRunner] List $listId has ${result.retryWorthyCount} retry-worthy items; keeping queued")
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Log2.error(e, "[EnrichmentRunner] Unexpected error draining list $listId; keeping queued")
                    }
                }
            } finally {
                drainMutex.unlock()
            }
        }
    }
}
