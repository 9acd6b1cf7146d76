/*
 * Gson model holding the session token string read from the token key.
 */
package pro.listy.network.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SessionEntity(@SerializedName("token") val token: String)
