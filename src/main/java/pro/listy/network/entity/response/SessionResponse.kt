package pro.listy.network.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Session is non-nullable, so this model expects every response to include one.
 */
@Keep
data class SessionResponse(@JsonKey("status") val status: String,
                           @JsonKey("session") val session: SessionEntity)
