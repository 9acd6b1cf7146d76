/*
 * The status is always read, while recipe and error are nullable, so a payload may carry a recipe,
 * an error, both or neither.
 */
package pro.listy.network.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pro.listy.network.entity.recipe.RecipeEntity

@Keep
data class RecipeByDomainResponse(@SerializedName("status") val status: String,
                                  @SerializedName("recipe") val recipe: RecipeEntity?,
                                  @SerializedName("error") val error: ApiErrorEntity?)
