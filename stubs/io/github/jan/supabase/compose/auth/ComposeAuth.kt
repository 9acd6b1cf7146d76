// Stand-in for the Supabase Compose Auth plugin (io.github.jan-tennert.supabase:compose-auth): the
// native Google sign-in is not rebuilt here, so a sign-in flow that is started reports that it was
// closed without a session, unless a test has chosen its result (chooseForTest). A chosen success
// hands the Supabase client a session of the chosen user, as the real plugin does after Google.
package io.github.jan.supabase.compose.auth

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.compose.auth.composable.NativeSignInResult

class ComposeAuth(val supabase: SupabaseClient) {
    companion object {
        internal var nextResult: NativeSignInResult = NativeSignInResult.ClosedByUser
        internal var nextUserId = ""

        /** For tests only: what the next started sign-in reports; a success signs in [userId]. */
        fun chooseForTest(result: NativeSignInResult, userId: String = "") {
            nextResult = result
            nextUserId = userId
        }
    }
}

val SupabaseClient.composeAuth: ComposeAuth
    get() = ComposeAuth(this)
