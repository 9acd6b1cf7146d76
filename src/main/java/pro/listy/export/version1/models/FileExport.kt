package pro.listy.export.version1.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import pro.listy.domain.model.CloudItem

/** Lists with their items in the version-1 export format. */
@Keep
data class FileExport(@JsonKey("lists") val lists: List<ListExport>)

@Keep
data class ListExport(@JsonKey("name") val name: String,
                      @JsonKey("type") val type: CloudItem,
                      @JsonKey("items") val items: List<ItemExport>)

@Keep
data class ItemExport(@JsonKey("title") val title: String,
                      @JsonKey("description") val description: String,
                      @JsonKey("url") val url: String)
