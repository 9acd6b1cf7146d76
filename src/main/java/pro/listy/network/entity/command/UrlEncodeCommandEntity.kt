package pro.listy.network.entity.command

import androidx.annotation.Keep
import entity.CommandEntity
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class, so Gson's reflection can still
 * fill input, output and description.
 */
@Keep
data class UrlEncodeCommandEntity(

    @SerializedName("input") val input: String,
    @SerializedName("output") val output: OutputEntity,
    @SerializedName("description") val description: String?,

    ) : CommandEntity
