package pro.listy.presentation.importers

import app.analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.importers.CsvListImporter
import app.importers.EnrichmentRunner
import app.data.repository.FilesRepositoryImpl
import base.BaseViewModel
import importer.ui.ThirdPartyImportFragmentArgs
import importer.ui.ThirdPartyImportViewState
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import app.logging.Log2 as Logger
import pro.listy.tracking.Event
import pro.listy.tracking.Property

internal class ThirdPartyImportViewModel(
    private val session: FilesRepositoryImpl,
    private val importRepository: CsvListImporter,
    private val enrichmentRunner: EnrichmentRunner,
    private val tracker: AnalyticsTracker,
) : BaseViewModel() {

    /**
     * Empty is returned when nothing was imported; the archive and failure cases are produced by
     * runZipPicked from exceptions.
     */
    internal sealed class ImportResult {
        data class Success(val listNames: List<String>, val items: Int) : ImportResult()
        object InvalidArchive : ImportResult()
        object ArchiveTooLarge : ImportResult()
        object Empty : ImportResult()
        object Failure : ImportResult()
    }

    internal val state = MutableLiveData(ThirdPartyImportViewState())
    @JvmField val states: LiveData<ThirdPartyImportViewState> = state
    /**
     * Falls back to a default state while the LiveData holds no value.
     */
    fun currentState(): ThirdPartyImportViewState = state.value ?: ThirdPartyImportViewState()

    @JvmField val zipPickedSource = SingleLiveEvent<String>()
    @JvmField val zipPicked: LiveData<String> = zipPickedSource
    @JvmField val resultSource = SingleLiveEvent<ImportResult>()
    @JvmField val results: LiveData<ImportResult> = resultSource

    // The current selection; [importerName] is used in logs and tracking.
    internal var zipPath: String = ""
    internal var importerName: String = ""
    private var linkUrl: String = ""

    /** Shows the importer the screen was opened for. */
    fun start(args: ThirdPartyImportFragmentArgs) {
        importerName = args.platformName
        linkUrl = args.platformLinkUrl
        state.value = currentState().copy(platformName = args.platformName, platformIconUrl = args.platformIconUrl, isImportAvailable = args.importAvailable)
    }

    /** The importer's help page on how to export, for the screen to open. */
    fun onHowToExportClick() {
        zipPickedSource.value = linkUrl
    }

    /** Imports the picked archive; the result comes through [results]. */
    fun onZipPicked(path: String) {
        zipPath = path
        state.value = currentState().copy(isImporting = true)
        viewModelScope.launch { runZipPicked(path) }
    }

    /**
     * Imports the archive at [zipPath], adds the imported lists to the persisted set of lists
     * pending enrichment and then starts the enrichment runner.
     */
    internal suspend fun importZip(zipPath: String): ImportResult {
        // Exceptions from loading or importing propagate to the caller; runZipPicked maps them to
        // results.
        val csvFiles = session.loadCsvZip(zipPath)

        val result = importRepository.importLists(csvFiles)

        // Returns before any pending ids are written, the runner is started or the event is
        // tracked.
        if (result.importedItems == 0) {
            Logger.info("Nothing to import from $importerName")
            return ImportResult.Empty
        }

        val listIds = result.lists.map { it.id }
        // Persist the merged pending set under the store's lock, then start the runner.
        val store = enrichmentRunner.store
        // Read, merge and write under one lock, so concurrent updates to the pending set can't
        // drop ids.
        synchronized(store.lock) {
            val pending = (store.loadPendingIds() + listIds).joinToString(",")
            store.preferences.writeString("pending_enrichment_lists", pending)
        }
        // Started only after the merged set has been written.
        enrichmentRunner.start()

        tracker.track(
            Event.IMPORT_COMPLETED,
            *arrayOf(
                Property.IMPORTER_NAME to importerName,
                Property.NUM_LISTS to result.lists.size,
                Property.NUM_ITEMS to result.importedItems,
            ),
        )

        return ImportResult.Success(
            listNames = result.lists.map { it.name },
            items = result.importedItems,
        )
    }
}
