package pro.listy.network.entity.command

import androidx.annotation.Keep
import entity.CommandEntity
import com.google.gson.annotations.SerializedName as b_2

/**
 * Kept from R8 shrinking; input and output are non-null, while description and config may be null.
 */
@Keep
data class StoreCommandEntity(

    @b_2("input") val input: String,
    @b_2("output") val output: OutputEntity,
    @b_2("description") val description: String?,
    @b_2("config") val config: ConfigEntity?,

    ) : CommandEntity
