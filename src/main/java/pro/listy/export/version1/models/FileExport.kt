/*
 * The classes nest as file, then list, then item. Each SerializedName fixes a JSON key, and @Keep
 * keeps the classes through code shrinking so that Gson reflection can still find them.
 */
package pro.listy.export.version1.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pro.listy.domain.model.CloudItem

/** Lists with their items in the version-1 export format. */
@Keep
data class FileExport(@SerializedName("lists") val lists: List<ListExport>)

@Keep
data class ListExport(@SerializedName("name") val name: String,
                      @SerializedName("type") val type: CloudItem,
                      @SerializedName("items") val items: List<ItemExport>)

@Keep
data class ItemExport(@SerializedName("title") val title: String,
                      @SerializedName("description") val description: String,
                      @SerializedName("url") val url: String)
