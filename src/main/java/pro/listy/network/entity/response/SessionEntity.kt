package pro.listy.network.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Holds only the session token; nothing else from the session is mapped.
 */
@Keep
data class SessionEntity(@JsonKey("token") val token: String)
