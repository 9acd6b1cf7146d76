/*
 * Turns the native sign-in result into the app's three outcomes.
 */
package signin

import io.github.jan.supabase.compose.auth.composable.NativeSignInResult

/** How a Google sign-in ended. */
sealed interface GoogleSignInResult {
    data object Success : GoogleSignInResult
    data class Error(val message: String) : GoogleSignInResult
    data object Cancelled : GoogleSignInResult

    companion object {
        /**
         * Plain and network errors both become Error with their message, so callers cannot tell
         * them apart; closing the dialog is Cancelled.
         */
        fun of(result: NativeSignInResult): GoogleSignInResult = when (result) {
            NativeSignInResult.Success -> Success
            NativeSignInResult.ClosedByUser -> Cancelled
            is NativeSignInResult.Error -> Error(result.message)
            is NativeSignInResult.NetworkError -> Error(result.message)
        }
    }
}
