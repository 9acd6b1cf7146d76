/*
 * Holds a locator, an output and an optional description, which Gson reads from JSON keys of the
 * same names. There is no config field.
 */
package pro.listy.network.entity.command

import androidx.annotation.Keep
import entity.CommandEntity
import com.google.gson.annotations.SerializedName

@Keep
data class StoreCountCommandEntity(

    @SerializedName("locator") val locator: String,
    @SerializedName("output") val output: OutputEntity,
    @SerializedName("description") val description: String?,

    ) : CommandEntity
