package app.api

import pro.listy.network.entity.recipe.RecipeEntity

/** The recipe calls of the app's API server, unwrapped from their responses. */
class RecipesApi(private val service: RecipesService) {

    suspend fun getRecipes(session: String): List<RecipeEntity> =
        service.getRecipes(session).recipes

    suspend fun getRecipesSync(session: String, recipeIds: String, updatedSince: String?): List<RecipeEntity> =
        service.getRecipesSync(session, recipeIds, updatedSince).recipes

    /** Null when the server has no recipe for the domain (the response then carries an error). */
    suspend fun getRecipeByDomain(session: String, domain: String): RecipeEntity? =
        service.getRecipeByDomain(session, domain).recipe
}
