package pro.listy.network.entity.command

import androidx.annotation.Keep
import entity.CommandEntity
import com.google.gson.annotations.SerializedName as b_2

/**
 * Kept from shrinking; only description is nullable, and unlike the plain store command there is
 * no config.
 */
@Keep
data class StoreCountCommandEntity(

    @b_2("locator") val locator: String,
    @b_2("output") val output: OutputEntity,
    @b_2("description") val description: String?,

    ) : CommandEntity
