package app.auth

/** Sign-in state of the user. */
interface AuthService {
    fun isSignedIn(): Boolean
    fun currentUserId(): String?
    /** The signed-in user's e-mail, null when signed out. */
    fun accountName(): String?

    /** Signs out; false when it failed. */
    suspend fun signOut(): Boolean
}
