/*
 * Loads importers from the API on the injected dispatcher and rebuilds each one with two fields
 * set to null. It then applies a fixed rule to the entry whose id is tv_time. Any exception from
 * fetching, mapping or that rule is caught by runCatching and returned as a failed Result rather
 * than thrown.
 */
package app.data.repository

import app.domain.repository.ImportersRepository
import app.importers.api.ImportersApi
import app.importers.model.Importer
import android.content.res.Resources
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ImportersRepositoryImpl(
    private val importersApi: ImportersApi,
    private val localizer: Resources,
    private val dispatcher: CoroutineDispatcher
) : ImportersRepository {

    override suspend fun getImporters(): Result<List<Importer>> = withContext(dispatcher) {
        runCatching {
            val importers: List<Importer> = importersApi.fetchImporters()
                    .map { importer ->
                        Importer(importer.id,
                                importer.name,
                                null,
                                importer.iconUrl,
                                importer.url,
                                null,
                                isEnabled = importer.enabled
                        )
                    }
            // The list returned here is the success value of the Result.
            fixTvTimeImporter(importers)
        }
    }

    // Forces the TV Time importer to be enabled, falls back to the help page when its URL is blank,
    // and adds it when the API does not return it
    private fun fixTvTimeImporter(importers: List<Importer>): List<Importer> {
        // When no entry has id tv_time, a default-constructed Importer with isEnabled true is
        // appended, and its other fields come from Importer's defaults.
        importers.find { it.id == "tv_time" }
                ?: return importers + Importer(isEnabled = true)
        // Only the tv_time entry is replaced by a copy, and the order of all other entries is
        // kept. A blank url, including an empty or whitespace-only one, is replaced by the help
        // link.
        return importers.map { importer ->
            when (importer.id) {
                "tv_time" -> importer.copy(
                        url = importer.url.ifBlank {
                            "https://support.example/help/import-from-tv-time/?utm_source=android-app"
                        },
                        isEnabled = true
                )
                else -> importer
            }
        }
    }
}
