package app.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import pro.listy.network.entity.recipe.RecipeEntity

/** The recipes bundled with the app, in the asset recipes.json (a JSON array of recipes). */
class LocalRecipeStorage(private val context: Context) {

    fun loadLocalRecipes(): List<RecipeEntity> =
        context.assets.open(ASSET).bufferedReader().use { reader ->
            Gson().fromJson<List<RecipeEntity>>(reader, object : TypeToken<List<RecipeEntity>>() {}.type)
        } ?: emptyList()

    companion object {
        const val ASSET = "recipes.json"
    }
}
