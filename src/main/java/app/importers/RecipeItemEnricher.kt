package app.importers

import app.recipes2.RecipeItemMapper
import app.ui.compose.DateUtils
import autocomplete.AutocompleteService
import items.Item
import items.SyncState
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import models.ClientFactory
import remote.ApiClient
import remote.Query
import repositories.RecipesRepository

class RecipeItemEnricher(
    private val recipesRepository: RecipesRepository,
    private val autocompleteService: AutocompleteService,
    private val config: RecipeItemMapper,
    unusedDependency: ce.a_2,
    private val mainDispatcher: vu.e_2,
) {
    @Suppress("LongMethod")
    suspend fun enrich(item: Item, clientFactory: ClientFactory<ApiClient>): Item? {
        if (item.title.isBlank()) return null

        val query = recipesRepository.findAutocomplete(item.type)
        if (!query.supportsAutocomplete) {
            n30.a_2.a.a("[Enricher] No autocomplete for ${item.type}, skipping ${item.title}")
            return null
        }

        val suggestion = resolveByTitle(item, clientFactory) ?: return null
        val enriched = fetchDetail(query, suggestion.id, item, clientFactory)
        return merge(item, enriched)
    }

    suspend fun resolveByTitle(
        item: Item,
        clientFactory: ClientFactory<ApiClient>,
    ): models.Suggestion? {
        val suggestions = withContext(mainDispatcher) {
            val client = clientFactory.create()
            try {
                autocompleteService.suggest(item.type, item.title, client)
            } catch (e: Throwable) {
                // The client is released here only when the lookup fails
                client.connection().c(pq.c_2())
                throw e
            }
        }
        // Takes the first suggestion with a non-blank id; an empty result gives null.
        return suggestions.firstOrNull { it.id.isNotBlank() }
    }

    suspend fun fetchDetail(
        query: Query,
        itemId: String,
        item: Item,
        clientFactory: ClientFactory<ApiClient>,
    ): Item {
        return withContext(mainDispatcher) {
            val client = clientFactory.create()
            try {
                client.getDetail(query, itemId)
                    .map { detail -> config.toItem(detail, item) }
                    .await()
            } finally {
                client.connection().c(pq.c_2())
            }
        }
    }

    /**
     * The enriched item is the base, and the original keeps id, position, completion, favourite,
     * tags, createdAt and remoteId. Original metadata overrides enriched keys, and a blank
     * enriched title falls back to the original. The original rating is kept only when above zero.
     */
    private fun merge(original: Item, enriched: Item): Item {
        val metadata = enriched.metadata.toMutableMap().apply {
            putAll(original.metadata)
            val userNote = original.metadata["USER_NOTE"] ?: ""
            if (userNote.isNotBlank()) {
                put("USER_NOTE", userNote)
            }
        }
        val itemName = enriched.title.ifBlank { original.title }
        val rating = if (original.rating > 0) original.rating else enriched.rating

        return enriched.copy(
            id = original.id,
            title = itemName,
            metadata = metadata,
            position = original.position,
            isCompleted = original.isCompleted,
            completedAt = original.completedAt,
            isFavorite = original.isFavorite,
            rating = rating,
            tags = original.tags,
            syncState = SyncState.PENDING,
            createdAt = original.createdAt,
            updatedAt = DateUtils.now(),
            remoteId = original.remoteId,
        )
    }
}
