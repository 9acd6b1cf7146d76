package pro.listy.network.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import pro.listy.network.entity.recipe.RecipeEntity

/**
 * Recipes is a non-nullable list; an empty result should arrive as an empty array.
 */
@Keep
data class RecipesResponse(@JsonKey("status") val status: String,
                           @JsonKey("recipes") val recipes: List<RecipeEntity>)
