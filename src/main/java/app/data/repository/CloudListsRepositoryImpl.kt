/*
 * Forwards cloud list operations to CloudManager. pushList sends a list through uploadNew, and
 * uploadList sends it through upload.
 */
package app.data.repository

import app.cloudmapping.CloudMapper
import app.domain.CloudListsRepository
import app.lists.ListModel
import app.mapping.LocalMapper
import pro.listy.data.cloud.CloudManager

class CloudListsRepositoryImpl(
    private val cloudManager: CloudManager,
    private val cloudMapper: CloudMapper,
    private val localMapper: LocalMapper,
) : CloudListsRepository {
    /**
     * Failures come back wrapped in a Result; the other methods let exceptions reach the caller.
     */
    override suspend fun getLists() = runCatching { cloudManager.fetchLists() }

    override suspend fun getDeletedUuids() = cloudManager.fetchDeletedUuids()

    override suspend fun pushList(list: ListModel) {
        cloudManager.uploadNew(list)
    }

    override suspend fun uploadList(list: ListModel) {
        cloudManager.upload(list)
    }
}
