package app.api

import pro.listy.network.entity.response.SessionResponse
import retrofit2.http.POST

/** Retrofit service of the app's API server that opens a session (AppComponent creates it from the shared Retrofit). */
interface SessionService {
    @POST("v0/session")
    suspend fun getSession(): SessionResponse
}
