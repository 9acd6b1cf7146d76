/*
 * Fetches the importer list from the app's API server. fetchImporters asks SessionApi for a
 * session, passes it as a header to the Retrofit GET and returns only the importers array of the
 * reply. The two response classes mirror the JSON fields one to one through their serialized
 * names.
 */
package app.importers.api

import androidx.annotation.Keep
import app.api.RecipesService.Companion.SESSION_HEADER
import app.api.SessionApi
import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.Header

/** The importers of the app's API server, in a session. */
class ImportersApi(private val service: ImportersService, private val sessionApi: SessionApi) {
    suspend fun fetchImporters(): List<ImporterEntity> = service.getImporters(sessionApi.getSession()).importers
}

/** Retrofit service of the app's API server for the importers. */
interface ImportersService {
    @GET("v0/importers")
    suspend fun getImporters(@Header(SESSION_HEADER) session: String): ImportersResponse
}

/**
 * Kept whole so that Gson can still map the JSON onto these fields by reflection after shrinking.
 */
@Keep
data class ImportersResponse(@SerializedName("status") val status: String,
                             @SerializedName("importers") val importers: List<ImporterEntity>)

@Keep
data class ImporterEntity(@SerializedName("id") val id: String,
                          @SerializedName("name") val name: String,
                          @SerializedName("iconUrl") val iconUrl: String,
                          @SerializedName("url") val url: String,
                          @SerializedName("enabled") val enabled: Boolean)
