package pro.listy.network.entity.command

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An inclusive loop: `index` names the key replaced in the command; from, to and step are numbers
 * or placeholder strings.
 */
@Keep
data class LoopEntity(
    @SerializedName("index") val index: String,
    @SerializedName("from") val from: Any,
    @SerializedName("to") val to: Any,
    @SerializedName("step") val step: Any,
)
