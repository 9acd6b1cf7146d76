package pro.listy.network.entity.command

import androidx.annotation.Keep
import entity.CommandEntity
import com.google.gson.annotations.SerializedName as b_2

/**
 * Kept from shrinking; it has no input or locator, only an output and an optional description.
 */
@Keep
data class StoreUrlCommandEntity(

    @b_2("output") val output: OutputEntity,
    @b_2("description") val description: String?,

    ) : CommandEntity
