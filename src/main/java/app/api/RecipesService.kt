package app.api

import pro.listy.network.entity.response.RecipeByDomainResponse
import pro.listy.network.entity.response.RecipesResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Retrofit service of the app's API server for recipes. Every call carries the session token in
 * the SESSION_HEADER header.
 */
interface RecipesService {
    @GET("v0/recipes")
    suspend fun getRecipes(@Header(SESSION_HEADER) session: String): RecipesResponse

    /** The recipes among ids (comma-separated uuids) changed since updatedSince (ISO-8601), all of them when it is null. */
    @GET("v0/recipes/sync")
    suspend fun getRecipesSync(
        @Header(SESSION_HEADER) session: String,
        @Query("ids") ids: String,
        @Query("updated_since") updatedSince: String?,
    ): RecipesResponse

    @GET("v0/recipe-by-domain")
    suspend fun getRecipeByDomain(
        @Header(SESSION_HEADER) session: String,
        @Query("domain") domain: String,
    ): RecipeByDomainResponse

    companion object {
        const val SESSION_HEADER = "X-Session-Token"
    }
}
