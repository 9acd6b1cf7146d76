package app.auth

/** Sign-in state of the user. */
interface AuthService {
    fun isSignedIn(): Boolean
    fun currentUserId(): String?
    suspend fun signOut()
}
