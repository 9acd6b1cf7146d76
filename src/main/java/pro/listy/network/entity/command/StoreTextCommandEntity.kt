/*
 * Like the input-based record, but keyed by locator instead of input. Gson fills the optional
 * description and config.
 */
package pro.listy.network.entity.command

import androidx.annotation.Keep
import entity.CommandEntity
import com.google.gson.annotations.SerializedName

@Keep
data class StoreTextCommandEntity(

    @SerializedName("locator") val locator: String,
    @SerializedName("output") val output: OutputEntity,
    @SerializedName("description") val description: String?,
    @SerializedName("config") val config: ConfigEntity?,

    ) : CommandEntity
