package app.api

/**
 * The app's API server session. getSession() returns the session token that the RecipesApi calls
 * take.
 */
class SessionApi(private val service: SessionService) {
    suspend fun getSession(): String = service.getSession().session.token
}
