package pro.listy.network.entity.recipe

import androidx.annotation.Keep
import pro.listy.network.entity.item.ItemEntityType
import com.google.gson.annotations.SerializedName
import steps.RecipeStep

/**
 * Represents a recipe entity.
 */
@Keep
data class RecipeEntity(

    @SerializedName("type")
    val type: ItemEntityType,

    @SerializedName("uuid")
    val uuid: String,

    @SerializedName("shortcut")
    val shortcut: String,

    @SerializedName("version")
    val version: Int,

    @SerializedName("engine_version")
    val engineVersion: Int,

    @SerializedName("title")
    val title: String,

    @SerializedName("description")
    val description: String?,

    @SerializedName("urls")
    val urls: List<String>,

    @SerializedName("headers")
    val headers: Map<String, String>?,

    @SerializedName("autocomplete_steps")
    val autocompleteSteps: List<RecipeStep>?,

    @SerializedName("url_steps")
    val urlSteps: List<RecipeStep>?,

    @SerializedName("regions_available")
    val regionsAvailable: List<String>?,

    @SerializedName("region_default")
    val regionDefault: String?,

    @SerializedName("languages_available")
    val languagesAvailable: List<String>?,

    @SerializedName("language_default")
    val languageDefault: String?

)
