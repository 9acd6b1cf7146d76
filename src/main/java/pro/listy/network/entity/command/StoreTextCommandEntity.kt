package pro.listy.network.entity.command

import androidx.annotation.Keep
import entity.CommandEntity
import com.google.gson.annotations.SerializedName as b_2

/**
 * Same fields as the count command, plus an optional config; kept from shrinking.
 */
@Keep
data class StoreTextCommandEntity(

    @b_2("locator") val locator: String,
    @b_2("output") val output: OutputEntity,
    @b_2("description") val description: String?,
    @b_2("config") val config: ConfigEntity?,

    ) : CommandEntity
