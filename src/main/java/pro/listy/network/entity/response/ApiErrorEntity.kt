package pro.listy.network.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Both fields are non-nullable, so an error payload must carry both code and message.
 */
@Keep
data class ApiErrorEntity(@JsonKey("code") val code: String,
                          @JsonKey("message") val message: String)
