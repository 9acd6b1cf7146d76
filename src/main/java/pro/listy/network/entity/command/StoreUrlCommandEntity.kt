/*
 * Holds only an output and an optional description, so no input or locator key is read for this
 * command.
 */
package pro.listy.network.entity.command

import androidx.annotation.Keep
import entity.CommandEntity
import com.google.gson.annotations.SerializedName

@Keep
data class StoreUrlCommandEntity(

    @SerializedName("output") val output: OutputEntity,
    @SerializedName("description") val description: String?,

    ) : CommandEntity
