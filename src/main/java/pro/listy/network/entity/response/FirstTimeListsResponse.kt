/*
 * Gson reads a status string and a FileExport under the lists key, so one payload yields a full
 * export model.
 */
package pro.listy.network.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pro.listy.export.version1.models.FileExport

@Keep
data class FirstTimeListsResponse(@SerializedName("status") val status: String,
                                  @SerializedName("lists") val lists: FileExport)
