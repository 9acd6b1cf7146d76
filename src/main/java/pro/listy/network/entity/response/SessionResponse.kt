/*
 * Wraps a status string and a nested SessionEntity read from the session object.
 */
package pro.listy.network.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SessionResponse(@SerializedName("status") val status: String,
                           @SerializedName("session") val session: SessionEntity)
