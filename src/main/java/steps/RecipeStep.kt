package steps

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One step of a recipe: the command to run and its parameters, read as that command's entity.
 */
@Keep
data class RecipeStep(
    @SerializedName("command") val command: String,
    @SerializedName("params") val params: JsonObject,
)
