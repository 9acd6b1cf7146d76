package app.repository

import app.model.LocalRecipe
import app.recipes.RecipeCard
import pro.listy.domain.model.CloudItem
import remote.Query

/** The recipe catalogue: bundled recipes and those of the app's API server. */
interface RecipeRepository {
    /** The card of the first recipe for cloudItem, suspending until the catalogue has one. */
    suspend fun observeRecipes(cloudItem: CloudItem): RecipeCard

    /** The recipe serving url's host, or null. */
    suspend fun getRecipeByUrl(url: String): LocalRecipe?

    /** The recipe that searches items of type, if one has autocomplete steps. */
    fun findAutocomplete(type: CloudItem): Query

    /** Fills the catalogue (server, else the bundled recipes) and syncs it. */
    suspend fun initialize()
}
