package pro.listy.network.entity.command

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Where a command stores its value; `show` marks it as one to show on the item.
 */
@Keep
data class OutputEntity(
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String?,
    @SerializedName("show") val show: Boolean?,
)
