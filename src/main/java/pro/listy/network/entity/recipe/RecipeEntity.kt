package pro.listy.network.entity.recipe

import androidx.annotation.Keep
import pro.listy.network.entity.item.ItemEntityType
import com.google.gson.annotations.SerializedName as JsonKey
import steps.RecipeStep

/**
 * Represents a recipe entity.
 */
@Keep
data class RecipeEntity(

    @JsonKey("type")
    val type: ItemEntityType,

    @JsonKey("uuid")
    val uuid: String,

    @JsonKey("shortcut")
    val shortcut: String,

    @JsonKey("version")
    val version: Int,

    @JsonKey("engine_version")
    val engineVersion: Int,

    @JsonKey("title")
    val title: String,

    @JsonKey("description")
    val description: String?,

    @JsonKey("urls")
    val urls: List<String>,

    @JsonKey("headers")
    val headers: Map<String, String>?,

    @JsonKey("autocomplete_steps")
    val autocompleteSteps: List<RecipeStep>?,

    @JsonKey("url_steps")
    val urlSteps: List<RecipeStep>?,

    @JsonKey("regions_available")
    val regionsAvailable: List<String>?,

    @JsonKey("region_default")
    val regionDefault: String?,

    @JsonKey("languages_available")
    val languagesAvailable: List<String>?,

    @JsonKey("language_default")
    val languageDefault: String?

)
