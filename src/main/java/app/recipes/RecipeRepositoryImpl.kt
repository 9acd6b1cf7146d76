/*
 * Keeps the recipe list in one in-memory state flow. initialize fills it from the remote API, or
 * from local storage if that fails, then runs an incremental sync that swaps in changed entries by
 * uuid. URL lookups match the list by host and fall back to a per-domain API call, appending any
 * result so later lookups find it locally. observeRecipes and findAutocomplete only read the list,
 * so callers see an empty list until initialize has stored one.
 */
package app.recipes

import android.annotation.SuppressLint
import app.api.RecipesApi
import app.api.SessionApi
import pro.listy.domain.model.CloudItem
import app.logging.Log2 as Log
import app.mapper.RecipeMapper
import app.model.LocalRecipe
import app.preferences.PreferencesHelper
import app.repository.RecipeRepository
import app.storage.LocalRecipeStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import pro.listy.network.entity.recipe.RecipeEntity
import remote.Query
import java.net.URI
import java.time.Instant

@SuppressLint("CheckResult")
class RecipeRepositoryImpl(
    private val recipesApi: RecipesApi,
    private val sessionApi: SessionApi,
    private val localStorage: LocalRecipeStorage,
    private val mapper: RecipeMapper,
    private val preferencesHelper: PreferencesHelper,
    private val dispatcher: CoroutineDispatcher,
) : RecipeRepository {

    /**
     * Starts empty; every read and write below goes through this flow, and writes use update so
     * concurrent changes from sync and domain fetches are retried rather than lost.
     */
    private val recipes = MutableStateFlow<List<LocalRecipe>>(emptyList())

    /**
     * Suspends until the source yields an action matching the item, then returns only that first
     * one; both branches leave status null, and Initial also leaves title null.
     */
    override suspend fun observeRecipes(cloudItem: CloudItem): RecipeCard =
        ObserveActionSource(recipes)
            .filter { action -> action.matches(cloudItem) }
            .flowOn(dispatcher)
            .map { action ->
                when (action) {
                    is ObserveAction.Initial -> RecipeCard(title = null, status = null)
                    is ObserveAction.Hit -> RecipeCard(title = action.recipe.name, status = null)
                }
            }
            .first()

    override suspend fun getRecipeByUrl(url: String): LocalRecipe? {
        Log.logger.info("[Recipes] getRecipeByUrl($url)")

        // The emitted value is ignored; only the first emission triggers one fetchRecipeByDomain
        // call, whose result is returned.
        return UrlRecipeSource(recipes)
            .map { fetchRecipeByDomain(url) }
            .flowOn(dispatcher)
            .first()
    }

    /**
     * Picks the first recipe of that type with autocomplete set; when none matches, Query receives
     * null.
     */
    override fun findAutocomplete(type: CloudItem): Query =
        Query(recipes.value.firstOrNull { it.type == type && it.autocomplete })

    override suspend fun initialize() {
        Log.logger.info("[Recipes] initialize() started")
        // Any Throwable from the session or recipe call, including cancellation, switches to the
        // local asset copy instead.
        val entities = try {
            loadRemoteRecipes()
        } catch (e: Throwable) {
            Log.logger.error(e, "[Recipes] Error loading remote recipes, falling back to local")
            Log.logger.info("[Recipes] Loading local recipes from assets")
            localStorage.loadLocalRecipes()
        }
        // Entities the mapper cannot convert are dropped, so the stored count can be smaller than
        // the loaded count.
        val mapped = entities.mapNotNull { mapper.map(it) }
        recipes.value = mapped
        Log.logger.info("[Recipes] Loaded ${mapped.size} recipes")

        // A failed sync is only logged; the list stored above stays in place.
        try {
            syncRecipes()
        } catch (e: Throwable) {
            Log.logger.error(e, "[Recipes] Error during incremental recipe sync")
        }
    }

    suspend fun loadRemoteRecipes(): List<RecipeEntity> {
        Log.logger.info("[Recipes] Loading remote recipes via GET /v0/recipes")
        val session = sessionApi.getSession()
        val entities = recipesApi.getRecipes(session)
        Log.logger.info("[Recipes] Remote recipes loaded: ${entities.size} recipes")
        return entities
    }

    suspend fun syncRecipes() {
        val currentRecipes = recipes.value
        // Returns before any request, so no sync timestamp is written while the list is empty.
        if (currentRecipes.isEmpty()) {
            Log.logger.info("[Recipes] syncRecipes: no local recipes to sync")
            return
        }

        val recipeIds = currentRecipes.map { it.uuid }.joinToString(",")
        // An empty stored value is sent as null, meaning no earlier sync is known.
        val updatedSince = preferencesHelper.getString("last_recipe_sync").ifEmpty { null }

        Log.logger.info("[Recipes] syncRecipes: ${currentRecipes.size} recipes, updatedSince=$updatedSince")

        val session = sessionApi.getSession()
        val updatedEntities = recipesApi.getRecipesSync(session, recipeIds, updatedSince)

        val updatedRecipes = updatedEntities.mapNotNull { mapper.map(it) }
        if (updatedRecipes.isNotEmpty()) {
            // Only recipes already in the list are replaced, matched by uuid; a returned recipe
            // whose uuid is absent is not added.
            recipes.update { latest ->
                latest.map { existing ->
                    updatedRecipes.firstOrNull { it.uuid == existing.uuid } ?: existing
                }
            }
            Log.logger.info("[Recipes] syncRecipes: updated ${updatedRecipes.size} recipes")
        } else {
            Log.logger.info("[Recipes] syncRecipes: no changes since last sync")
        }

        // Written only after the request succeeds, even when nothing changed; Instant.toString
        // yields an ISO-8601 UTC string.
        val nowIso = Instant.now().toString()
        preferencesHelper.writeString("last_recipe_sync", nowIso)
    }

    suspend fun fetchRecipeByDomain(url: String): LocalRecipe? {
        // A URL that fails to parse, or has no host, returns null without any network call.
        val domain = try {
            URI(url).host
        } catch (e: Exception) {
            null
        } ?: return null

        Log.logger.info("[Recipes] fetchRecipeByDomain: domain=$domain (from $url)")

        // A recipe matches the host itself or any of its subdomains, ignoring a leading "www."
        val localMatch = recipes.value.firstOrNull { recipe ->
            recipe.domains.any { d ->
                domain.removePrefix("www.").equals(d.removePrefix("www."), ignoreCase = true) ||
                domain.removePrefix("www.").endsWith(".${d.removePrefix("www.")}", ignoreCase = true)
            }
        }

        if (localMatch != null) {
            Log.logger.info("[Recipes] Found local recipe for domain $domain: ${localMatch.name} (uuid=${localMatch.uuid})")
            return localMatch
        }

        Log.logger.info("[Recipes] No local recipe for $domain, calling GET /v0/recipe-by-domain")
        val session = sessionApi.getSession()
        val entity = recipesApi.getRecipeByDomain(session, domain)

        if (entity != null) {
            val recipe = mapper.map(entity)
            if (recipe != null) {
                // Appended to the end of the list, so the next lookup for this domain is answered
                // locally.
                recipes.update { it + recipe }
                Log.logger.info("[Recipes] Fetched and stored recipe for domain $domain: ${recipe.name} (uuid=${recipe.uuid})")
                return recipe
            }
        } else {
            Log.logger.info("[Recipes] API returned no recipe for domain: $domain")
        }

        return null
    }
}
