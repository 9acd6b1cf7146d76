package pro.listy.data.cloud

import app.auth.AuthService
import app.cloud.CloudItemMapper
import app.cloud.CloudListMapper
import app.data.repository.ItemsRepositoryImpl
import app.data.repository.ListsRepositoryImpl
import app.di2.AppContext
import app.mapping.LocalMapper
import io.github.jan.supabase.SupabaseClient

/** Cloud sync of the lists through Supabase. */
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
    /** Syncs the signed-in user's lists with the cloud (issue 11 job 3 writes the sync). */
    suspend fun syncLists() {}
}
