/*
 * Turns the outcome of importZip into an ImportResult, then clears the importing flag and posts
 * the result to the screen.
 */
package pro.listy.presentation.importers

import app.importers.ArchiveTooLargeException
import app.importers.InvalidArchiveException
import java.util.concurrent.CancellationException
import app.logging.Log2 as Logger
import pro.listy.presentation.importers.ThirdPartyImportViewModel.ImportResult

internal suspend fun ThirdPartyImportViewModel.runZipPicked(zipPath: String) {
    val result = try {
        importZip(zipPath)
    } catch (e: CancellationException) {
        // Rethrown so that a cancelled coroutine is not reported as a failed import.
        throw e
    } catch (e: InvalidArchiveException) {
        Logger.error(e, "Invalid archive importing from $importerName")
        ImportResult.InvalidArchive
    } catch (e: ArchiveTooLargeException) {
        Logger.error(e, "Archive too large importing from $importerName")
        ImportResult.ArchiveTooLarge
    } catch (e: Exception) {
        Logger.error(e, "Error importing from $importerName")
        ImportResult.Failure
    }

    state.value = currentState().copy(isImporting = false)
    resultSource.value = result
}
