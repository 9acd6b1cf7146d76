package pro.listy.network.entity.command

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Optional settings of a command: a loop to run it in.
 */
@Keep
data class ConfigEntity(
    @SerializedName("loop") val loop: LoopEntity?,
)
