/*
 * Gson fills recipes from a JSON array, turning each element into a RecipeEntity, next to a status
 * string.
 */
package pro.listy.network.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pro.listy.network.entity.recipe.RecipeEntity

@Keep
data class RecipesResponse(@SerializedName("status") val status: String,
                           @SerializedName("recipes") val recipes: List<RecipeEntity>)
