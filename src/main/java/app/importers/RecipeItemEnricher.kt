package app.importers

import app.category.DefaultCategoryResolver
import app.logging.Log2
import app.recipes2.RecipeItemMapper
import app.repository.RecipeRepository
import app.ui.compose.DateUtils
import autocomplete.AutocompleteService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import models.ClientFactory
import pro.listy.domain.model.Item
import remote.ApiClient
import remote.Query

class RecipeItemEnricher(
    private val recipesRepository: RecipeRepository,
    private val autocompleteService: AutocompleteService,
    private val config: RecipeItemMapper,
    unusedDependency: DefaultCategoryResolver,
    private val mainDispatcher: CoroutineDispatcher,
) {
    @Suppress("LongMethod")
    suspend fun enrich(item: Item, clientFactory: ClientFactory<ApiClient>): Item? {
        if (item.title.isBlank()) return null

        val query = recipesRepository.findAutocomplete(item.type)
        if (!query.supportsAutocomplete) {
            Log2.d("[Enricher] No autocomplete for ${item.type}, skipping ${item.title}")
            return null
        }

        val suggestion = resolveByTitle(item, clientFactory) ?: return null
        val enriched = fetchDetail(query, suggestion.url, item, clientFactory)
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
            } finally {
                // The client is released whether the lookup succeeds or fails
                client.release()
            }
        }
        // Takes the first suggestion with a non-blank url (its page is the detail id); an empty
        // result gives null.
        return suggestions.firstOrNull { it.url.isNotBlank() }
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
                    .map { detail -> config.fillItem(item, detail) }
                    .await()
            } finally {
                client.release()
            }
        }
    }

    /**
     * The enriched item is the base, and the original keeps id, position, completion, favourite,
     * status, createdAt and remoteId. Original metadata overrides enriched keys, and a blank
     * enriched title falls back to the original. The original rating is kept only when above zero.
     */
    private fun merge(original: Item, enriched: Item): Item {
        val metadata = enriched.properties.toMutableMap().apply {
            putAll(original.properties)
            val userNote = original.properties["USER_NOTE"] ?: ""
            if (userNote.isNotBlank()) {
                put("USER_NOTE", userNote)
            }
        }
        val itemName = enriched.title.ifBlank { original.title }
        val rating = if (original.rating > 0) original.rating else enriched.rating

        return enriched.copy(
            internalId = original.internalId,
            title = itemName,
            properties = metadata,
            order = original.order,
            marked = original.marked,
            markedAt = original.markedAt,
            pinned = original.pinned,
            rating = rating,
            pinnedAt = original.pinnedAt,
            // PENDING marks a soft-deleted item here, so the original's status is kept.
            status = original.status,
            creation = original.creation,
            update = DateUtils.now(),
            uuid = original.uuid,
        )
    }
}
