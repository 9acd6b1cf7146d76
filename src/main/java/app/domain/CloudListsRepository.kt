package app.domain

import app.lists.ListModel

/** The lists kept in the cloud. */
interface CloudListsRepository {
    suspend fun getLists(): Result<List<ListModel>>
    suspend fun getDeletedUuids(): Set<String>
    /** Uploads a list the cloud does not have yet; the local list gets its cloud uuid. */
    suspend fun pushList(list: ListModel)
    suspend fun uploadList(list: ListModel)
}
