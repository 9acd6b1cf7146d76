package pro.listy.data.cloud

import app.auth.AuthService
import app.cloud.CloudItemMapper
import app.cloud.CloudList
import app.cloud.CloudListMapper
import app.cloudmapping.CloudMapper
import app.data.repository.CloudListsRepositoryImpl
import app.data.repository.ItemsRepositoryImpl
import app.data.repository.ListsRepositoryImpl
import app.di2.AppContext
import app.lists.ListModel
import app.mapping.LocalMapper
import app.sync.ListSyncManager
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import pro.listy.domain.model.SyncState
import java.util.UUID

/** Cloud sync of the lists through Supabase: the signed-in user's rows of the `lists` table. */
class CloudManager(
    private val listsRepository: ListsRepositoryImpl,
    private val itemsRepository: ItemsRepositoryImpl,
    private val localMapper: LocalMapper,
    private val cloudListMapper: CloudListMapper,
    private val cloudItemMapper: CloudItemMapper,
    private val supabase: SupabaseClient,
    private val authService: AuthService,
    private val context: AppContext,
) {
    private val lists get() = supabase.postgrest["lists"]

    suspend fun fetchLists(): List<ListModel> = lists.select { filter { eq("deleted", false) } }
        .decodeList<CloudList>().map { cloudListMapper.toModel(it, it.items.map(cloudItemMapper::toItem)) }

    suspend fun fetchDeletedUuids(): Set<String> =
        lists.select { filter { eq("deleted", true) } }.decodeList<CloudList>().map { it.uuid }.toSet()

    /** Writes the list with the items it shows (not the soft-deleted ones) in place of the cloud's copy; returns the cloud's row. */
    suspend fun upload(list: ListModel): CloudList =
        lists.upsert(cloudListMapper.toCloud(list, list.items.filter { it.status == SyncState.ACTIVE }.map(cloudItemMapper::toCloud))) {
            onConflict = "uuid"
            select()
        }.decodeSingle()

    /** Uploads a list under a new uuid (kept where it has one), which the local list then keeps. */
    suspend fun uploadNew(list: ListModel): CloudList {
        val withUuid = list.copy(uuid = list.uuid.ifEmpty { UUID.randomUUID().toString() })
        listsRepository.update(withUuid)
        return upload(withUuid)
    }

    /** Publishes the list (or withdraws it) in the cloud; its share URL while published. */
    suspend fun publish(list: ListModel): String? = uploadNew(list).shareUrl

    /** The share URL the cloud gives a published list. */
    suspend fun shareUrl(uuid: String): String? =
        lists.select { filter { eq("uuid", uuid) } }.decodeList<CloudList>().firstOrNull()?.shareUrl

    /** Syncs the local lists and their items with the cloud. */
    suspend fun syncLists(): Result<Unit> =
        ListSyncManager(CloudListsRepositoryImpl(this, CloudMapper(), localMapper), itemsRepository, listsRepository).syncLists()
}
