/*
 * Gson fills these data classes from the params of recipe commands. Each one implements
 * CommandEntity, so all of them can be handled as one command type. Load takes a url with optional
 * headers and a timeout, and click takes only a locator. The others read a locator or an input
 * string, find, replace or extract a value, and write it to an OutputEntity. Every class except
 * load and click also takes an optional ConfigEntity, which can wrap the command in a loop.
 */
package pro.listy.network.entity.command

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import entity.CommandEntity

/*
 * The recipe commands beside the store, count, text, url and encode ones: their params as the
 * server sends them. timeout is in milliseconds.
 */

@Keep
data class LoadCommandEntity(
    @SerializedName("url") val url: String,
    @SerializedName("headers") val headers: Map<String, String>?,
    @SerializedName("timeout") val timeout: Long?,
    @SerializedName("description") val description: String?,
) : CommandEntity

/**
 * Click carries no output and no config, unlike the commands that store a value.
 */
@Keep
data class ClickCommandEntity(
    @SerializedName("locator") val locator: String,
    @SerializedName("description") val description: String?,
) : CommandEntity

/**
 * Only this class maps a snake_case key, attribute_name, onto a camelCase property.
 */
@Keep
data class StoreAttributeCommandEntity(
    @SerializedName("locator") val locator: String,
    @SerializedName("attribute_name") val attributeName: String,
    @SerializedName("output") val output: OutputEntity,
    @SerializedName("description") val description: String?,
    @SerializedName("config") val config: ConfigEntity?,
) : CommandEntity

/**
 * Same shape as StoreAttribute, but without the attribute name.
 */
@Keep
data class StoreArrayCommandEntity(
    @SerializedName("locator") val locator: String,
    @SerializedName("output") val output: OutputEntity,
    @SerializedName("description") val description: String?,
    @SerializedName("config") val config: ConfigEntity?,
) : CommandEntity

@Keep
data class ReplaceCommandEntity(
    @SerializedName("input") val input: String,
    @SerializedName("find") val find: String,
    @SerializedName("replace") val replace: String,
    @SerializedName("output") val output: OutputEntity,
    @SerializedName("description") val description: String?,
    @SerializedName("config") val config: ConfigEntity?,
) : CommandEntity

@Keep
data class RegexCommandEntity(
    @SerializedName("input") val input: String,
    @SerializedName("expression") val expression: String,
    @SerializedName("output") val output: OutputEntity,
    @SerializedName("description") val description: String?,
    @SerializedName("config") val config: ConfigEntity?,
) : CommandEntity

@Keep
data class JsonStoreTextCommandEntity(
    @SerializedName("input") val input: String,
    @SerializedName("locator") val locator: String,
    @SerializedName("output") val output: OutputEntity,
    @SerializedName("description") val description: String?,
    @SerializedName("config") val config: ConfigEntity?,
) : CommandEntity
