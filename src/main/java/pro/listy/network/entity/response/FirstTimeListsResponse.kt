package pro.listy.network.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import pro.listy.export.version1.models.FileExport

/**
 * The lists payload reuses the version-1 file export model rather than its own shape.
 */
@Keep
data class FirstTimeListsResponse(@JsonKey("status") val status: String,
                                  @JsonKey("lists") val lists: FileExport)
