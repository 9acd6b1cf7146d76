package pro.listy.network.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import pro.listy.network.entity.recipe.RecipeEntity

/**
 * Recipe and error are both nullable, so callers must null-check whichever one they read.
 */
@Keep
data class RecipeByDomainResponse(@JsonKey("status") val status: String,
                                  @JsonKey("recipe") val recipe: RecipeEntity?,
                                  @JsonKey("error") val error: ApiErrorEntity?)
