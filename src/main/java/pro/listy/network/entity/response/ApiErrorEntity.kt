/*
 * Gson model for an API error, holding a code string and its message text.
 */
package pro.listy.network.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiErrorEntity(@SerializedName("code") val code: String,
                          @SerializedName("message") val message: String)
