package app.sync

import app.lists.ListModel
import app.repository.CloudListsRepository
import app.repository.ListsRepository
import kotlinx.coroutines.flow.first
import n30.a_2

/**
 * Syncs the lists table with the cloud (metadata only).
 */
class CloudListSync(
    private val cloudRepository: CloudListsRepository,
    private val listsRepository: ListsRepository
) {
    /**
     * Creates a new local list entry from a cloud list (metadata only).
     */
    suspend fun createListFromCloud(list: ListModel) {
        a_2.a.a("Creating new list from cloud (metadata only): ${list.name}")
        listsRepository.insertList(
            list.name,
            list.type,
            list.uuid,
            list.published,
            list.publishedAt,
            list.shareUrl,
            list.update,
            list.customOrderIndex,
        )
    }

    /**
     * Syncs the lists table (metadata only) with the cloud.
     * - Lists with uuid are synced: upload if locally newer, download if cloud-only or cloud newer
     * - Lists without uuid are uploaded as new
     * - Lists the cloud reports as soft-deleted are removed locally
     *
     * Returns a failure result if the sync throws.
     */
    suspend fun syncCloudLists(): Result<Unit> {
        try {
            // getOrThrow turns a failed fetch into an exception, so the catch below returns it as
            // the failure result.
            val cloudListsList = cloudRepository.fetchLists().getOrThrow()
            val localListsList = listsRepository.getAllLists().first()

            // With duplicate uuids, the last cloud list wins.
            val cloudListsMap = cloudListsList.associateBy { it.uuid }
            val localListsWithUUID = localListsList.filter { it.uuid.isNotEmpty() }
            val localListsWithoutUUID = localListsList.filterTo(ArrayList()) { it.uuid.isEmpty() }

            // Lists uploaded here stay out of the uuid-based reconcile for this run.
            uploadLocalOnlyLists(localListsWithoutUUID)

            localListsWithUUID.forEach { localList ->
                val cloudList = cloudListsMap[localList.uuid]
                if (cloudList != null) {
                    reconcileList(localList, cloudList)
                }
            }

            // Includes the empty uuid of local-only lists, so a cloud list with an empty uuid is
            // never created locally.
            val localListUUIDs = localListsList.map { it.uuid }.toSet()
            val cloudOnlyLists = cloudListsList.filter { it.uuid !in localListUUIDs }
            cloudOnlyLists.forEach { cloudList ->
                createListFromCloud(cloudList)
            }

            // Uses the snapshot taken before the downloads, so lists just created from the cloud
            // are not checked; its own errors are logged and never fail the sync.
            removeSoftDeletedLists(localListsWithUUID)

            return Result.success(Unit)
        } catch (e: Exception) {
            a_2.a.d(e, "Error syncing cloud lists (metadata only): ${e.message}")
            return Result.failure(e)
        }
    }

    /**
     * Removes the local lists whose uuid is among the soft-deleted uuids reported by the cloud.
     */
    suspend fun removeSoftDeletedLists(localListsWithUUID: List<ListModel>) {
        try {
            val softDeletedUUIDs = cloudRepository.fetchSoftDeletedUuids()
            if (softDeletedUUIDs.isNotEmpty()) {
                val listsToRemove = localListsWithUUID.filter { it.uuid in softDeletedUUIDs }
                listsToRemove.forEach { list ->
                    a_2.a.a("Removing locally soft-deleted cloud list: ${list.name} (${list.uuid})")
                    listsRepository.deleteList(list)
                }
            }
        } catch (e: Exception) {
            a_2.a.d(e, "Error removing soft-deleted lists: ${e.message}")
        }
    }

    /**
     * Uploads the local list if it is newer, otherwise stores the cloud metadata if that is newer.
     */
    suspend fun reconcileList(localList: ListModel, cloudList: ListModel) {
        // Equal timestamps match neither branch, so the list is left alone.
        when {
            localList.update.after(cloudList.update) -> {
                a_2.a.a("Uploading newer local list: ${localList.name}")
                try {
                    cloudRepository.uploadListUpdate(localList)
                } catch (e: Exception) {
                    a_2.a.d(e, "Error uploading list '${localList.name}': ${e.message}")
                }
            }
            cloudList.update.after(localList.update) -> {
                a_2.a.a("Downloading newer cloud list metadata: ${cloudList.name}")
                // Copying the cloud metadata but keeping the local id makes updateList overwrite
                // the existing row instead of adding one.
                val updatedList = cloudList.copy(id = localList.id)
                // Unlike upload errors, a failure here reaches syncCloudLists and stops the
                // remaining lists.
                listsRepository.updateList(updatedList)
            }
        }
    }

    /**
     * Uploads local-only lists (those without a uuid) to the cloud.
     */
    suspend fun uploadLocalOnlyLists(localListsWithoutUUID: ArrayList<ListModel>) {
        if (localListsWithoutUUID.isNotEmpty()) {
            a_2.a.a("Uploading ${localListsWithoutUUID.size} local-only lists to cloud")
            localListsWithoutUUID.forEach { localList ->
                try {
                    // A failed upload is logged and the remaining lists still upload.
                    cloudRepository.createList(localList)
                    a_2.a.a("Uploaded local list '${localList.name}' to cloud")
                } catch (e: Exception) {
                    a_2.a.d(e, "Error uploading local list '${localList.name}': ${e.message}")
                }
            }
        }
    }
}
