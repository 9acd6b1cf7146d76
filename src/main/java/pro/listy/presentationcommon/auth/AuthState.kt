package pro.listy.presentationcommon.auth

/** Where the user's sign-in stands. */
sealed interface AuthState {
    data object Idle : AuthState
    data class SignedIn(val userId: String) : AuthState
    data class Error(val message: String) : AuthState
}
