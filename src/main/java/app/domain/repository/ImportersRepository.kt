/*
 * Declares how the importers are fetched, with a Result that carries any failure.
 */
package app.domain.repository

import app.importers.model.Importer

interface ImportersRepository {
    suspend fun getImporters(): Result<List<Importer>>
}
