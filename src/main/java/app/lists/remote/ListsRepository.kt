package app.lists.remote

import app.api.SessionApi

/** Opens the app's API server session that the first lists are fetched with. */
class ListsRepository(private val sessionApi: SessionApi) {
    suspend fun fetchSession(): String = sessionApi.getSession()
}
