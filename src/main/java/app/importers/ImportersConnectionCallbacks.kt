/*
 * Passes the repository's importer-loading Result through unchanged, including any failure.
 */
package app.importers

import app.domain.repository.ImportersRepository as ImporterRepository
import app.importers.model.Importer

class ImportersConnectionCallbacks(private val importersRepository: ImporterRepository) {
    suspend fun loadImporters(): Result<List<Importer>> {
        return importersRepository.getImporters()

    }
}
