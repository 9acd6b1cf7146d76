/*
 * Gson fills this command record from the JSON keys input, output, description and config. Only
 * description and config may be null.
 */
package pro.listy.network.entity.command

import androidx.annotation.Keep
import entity.CommandEntity
import com.google.gson.annotations.SerializedName

@Keep
data class StoreCommandEntity(

    @SerializedName("input") val input: String,
    @SerializedName("output") val output: OutputEntity,
    @SerializedName("description") val description: String?,
    @SerializedName("config") val config: ConfigEntity?,

    ) : CommandEntity
