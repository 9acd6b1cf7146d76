package app.api

import app.api.RecipesService.Companion.SESSION_HEADER
import pro.listy.network.entity.response.FirstTimeListsResponse
import retrofit2.http.GET
import retrofit2.http.Header

/** Retrofit service of the app's API server for the first lists (AppComponent creates it from the shared Retrofit). */
interface MigrationApi {
    @GET("v0/first-time-lists")
    suspend fun getFirstTimeLists(@Header(SESSION_HEADER) session: String): FirstTimeListsResponse
}
