package app.sync

import app.lists.ListCreationParams
import app.lists.ListModel
import app.logging.Log2
import kotlinx.coroutines.flow.first
import pro.listy.domain.model.Item

/**
 * Orchestrates synchronization between local lists and cloud lists.
 */
class ListSyncManager(
    private val cloudListsRepository: app.domain.CloudListsRepository,
    private val itemsRepository: app.data.repository.ItemsRepositoryImpl,
    private val listsRepository: app.domain.ListsRepository
) {

    /**
     * Main entry point for syncing all lists between local and cloud.
     */
    suspend fun syncLists(): Result<Unit> {
        // Errors from the fetches, or from the download branch of syncList, abort the remaining
        // steps and return a failure. Most per-list and per-item errors are caught inside the
        // helpers and only logged.
        return try {
            // Fetch both cloud and local state
            val cloudLists = cloudListsRepository.getLists().getOrThrow()
            // first() takes a single snapshot of the local lists. Later emissions are ignored for
            // this pass.
            val localLists = listsRepository.observeAll().first()

            // Cloud lists are matched to local lists by UUID
            val cloudByUuid = cloudLists.associateBy { it.uuid }
            val localWithUuid = localLists.filter { it.uuid.isNotEmpty() }

            // Process local lists that don't have UUIDs yet - upload them as new cloud lists
            val localOnly = localLists.filter { it.uuid.isEmpty() }
            // Upload runs after cloudLists was read, so lists pushed here are not matched or
            // recreated in this pass. A failed upload is logged and the rest continue.
            uploadLocalOnlyLists(localOnly)

            // Sync local lists that have a matching cloud list
            for (localList in localWithUuid) {
                val cloudList = cloudByUuid[localList.uuid]
                if (cloudList != null) {
                    syncList(localList, cloudList)
                }
            }

            // Cloud lists with no local list of the same UUID are created locally
            val localUuids = localLists.map { it.uuid }.toSet()
            // Lists with an empty UUID are in localUuids, so a cloud list with an empty UUID is
            // skipped whenever any local list lacks one.
            for (cloudList in cloudLists.filter { it.uuid !in localUuids }) {
                createListFromCloud(cloudList)
            }

            // Remove locally any lists that are marked deleted in the cloud meta collection.
            // This ensures that even if the cloud no longer contains the full document for a
            // removed list, we respect the tombstone and delete it locally.
            removeSoftDeletedLists(localWithUuid)

            Result.success(Unit)
        } catch (e: Exception) {
            Log2.logger.error(e, "Error syncing cloud lists: ${e.message}")
            Result.failure(e)
        }
    }

    private suspend fun uploadLocalOnlyLists(
        localOnly: List<ListModel>
    ) {
        if (localOnly.isEmpty()) return

        Log2.logger.info("Uploading ${localOnly.size} local-only lists to cloud")

        for (localList in localOnly) {
            try {
                // Upload the local list to cloud
                cloudListsRepository.pushList(localList)
                Log2.logger.info("Uploaded local list '${localList.name}' to cloud")
            } catch (e: Exception) {
                Log2.logger.error(e, "Error uploading local list '${localList.name}': ${e.message}")
            }
        }
    }

    private suspend fun syncList(localList: ListModel, cloudList: ListModel) {
        when {
            // Both checks are strict, so equal timestamps fall through to the no-op branch and
            // neither side is written.
            localList.update.after(cloudList.update) -> {
                Log2.logger.info("Uploading newer local list: ${localList.name}")
                try {
                    // Push the local list to cloud
                    cloudListsRepository.uploadList(localList)
                } catch (e: Exception) {
                    Log2.logger.error(e, "Error uploading list '${localList.name}': ${e.message}")
                }
            }
            cloudList.update.after(localList.update) -> {
                Log2.logger.info("Downloading newer cloud list: ${cloudList.name}")
                // The copy keeps the local row id and points every item at it, so the upsert
                // replaces the existing list row instead of adding a second one.
                val copy = cloudList.copy(id = localList.id, items = cloudList.items.map { it.copy(listId = localList.id) })
                // The items follow in syncItems, matched by UUID.
                listsRepository.update(copy.copy(items = emptyList()))
                
                // Load items for this list
                syncItems(localList.id, cloudList)
            }
            else -> {
                // Lists are up to date
            }
        }
    }

    private suspend fun syncItems(listId: Long, cloudList: ListModel) {
        try {
            val localItems = itemsRepository.getItems(listId)
            // If local items share a UUID, the last one wins, and only that one is updated.
            val localItemsByUuid = localItems.associateBy { it.uuid }

            // Update items that exist locally, insert the others
            cloudList.items.forEach { cloudItem ->
                try {
                    val existing = localItemsByUuid[cloudItem.uuid]
                    if (existing != null) {
                        updateItem(existing, cloudItem)
                    } else {
                        createItem(listId, cloudItem)
                    }
                } catch (e: Exception) {
                    Log2.logger.error(e, "Error processing item ${cloudItem.title}: ${e.message}")
                }
            }
        } catch (e: Exception) {
            Log2.logger.error(e, "Error processing items for list $listId: ${e.message}")
        }
    }

    private suspend fun updateItem(existing: Item, cloudItem: Item) {
        Log2.logger.info("Updating existing item: ${cloudItem.title}")
        // Copy the cloud item's properties into a new map
        val mutableProps = LinkedHashMap(cloudItem.properties)
        // Persist the cloud item's fields into the local item and mark it pending
        val updated = existing.copy(
            title = cloudItem.title,
            description = cloudItem.description,
            author = cloudItem.author,
            url = cloudItem.url,
            cover = cloudItem.cover,
            rating = cloudItem.rating,
            properties = mutableProps,
            pinned = cloudItem.pinned,
            pinnedAt = cloudItem.pinnedAt,
            marked = cloudItem.marked,
            markedAt = cloudItem.markedAt,
            update = cloudItem.update,
            uuid = cloudItem.uuid
        )
        itemsRepository.updateItem(updated)
    }

    private suspend fun createItem(listId: Long, cloudItem: Item) {
        // Insert new item from cloud into local DB
        Log2.logger.info("Creating new item: ${cloudItem.title}")
        // Copy the cloud item's properties into a new map
        val mutableProps = LinkedHashMap(cloudItem.properties)
        itemsRepository.createFromCloud(listId = listId, 
                                   uuid = cloudItem.uuid,
                                   title = cloudItem.title, 
                                   description = cloudItem.description,
                                   rating = cloudItem.rating,
                                   author = cloudItem.author,
                                   url = cloudItem.url,
                                   cover = cloudItem.cover,
                                   properties = mutableProps,
                                   type = cloudItem.type,
                                   creation = cloudItem.creation,
                                   update = cloudItem.update,
                                   marked = cloudItem.marked,
                                   markedAt = cloudItem.markedAt,
                                   pinned = cloudItem.pinned,
                                   pinnedAt = cloudItem.pinnedAt)
    }

    private suspend fun createListFromCloud(cloudList: ListModel) {
        Log2.logger.info("Creating new list from cloud: ${cloudList.name}")
        val newId = listsRepository.createList(ListCreationParams(
            name = cloudList.name,
            type = cloudList.type,
            creation = cloudList.creation,
            update = cloudList.update,
            customOrderIndex = cloudList.customOrderIndex
        ))
        // The cloud's uuid, published state and other settings go onto the new row.
        listsRepository.update(cloudList.copy(id = newId, items = emptyList()))
        // Items are attached to the id returned by createList, because the cloud list's own id has
        // no meaning locally.
        syncItems(newId, cloudList)
    }

    /**
     * Ask the cloud for a list of soft-deleted UUIDs and remove any locally-present
     * lists that match. This is defensive: it ensures removal even if the cloud
     * no longer has the full document for the list.
     */
    private suspend fun removeSoftDeletedLists(localWithUuid: List<ListModel>) {
        try {
            val deletedUuids = cloudListsRepository.getDeletedUuids()
            // With no tombstones, the per-list scan is skipped.
            if (deletedUuids.isEmpty()) return

            // Only lists that already had a UUID when the sync started are checked. Lists uploaded
            // in this pass are never removed here.
            val toRemove = localWithUuid.filter { it.uuid in deletedUuids }
            for (l in toRemove) {
                Log2.logger.info("Removing locally soft-deleted cloud list: ${l.name} (${l.uuid})")
                // The list's items are deleted with it, so no item is left pointing at a removed
                // list.
                listsRepository.deleteList(l)
            }
        } catch (e: Exception) {
            Log2.logger.error(e, "Error removing soft-deleted lists: ${e.message}")
        }
    }
}
