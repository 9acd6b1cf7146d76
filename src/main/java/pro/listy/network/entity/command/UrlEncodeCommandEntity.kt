package pro.listy.network.entity.command

import androidx.annotation.Keep
import entity.CommandEntity
import com.google.gson.annotations.SerializedName as b_2

/**
 * Kept from shrinking; input and output are required, and description may be null.
 */
@Keep
data class UrlEncodeCommandEntity(

    @b_2("input") val input: String,
    @b_2("output") val output: OutputEntity,
    @b_2("description") val description: String?,

    ) : CommandEntity
