// Stand-in for the Supabase Compose Auth plugin's native sign-in (see ../ComposeAuth.kt).
package io.github.jan.supabase.compose.auth.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.user.UserInfo
import io.github.jan.supabase.auth.user.UserSession
import io.github.jan.supabase.compose.auth.ComposeAuth
import java.util.Base64
import kotlinx.coroutines.runBlocking

sealed interface NativeSignInResult {
    data object Success : NativeSignInResult
    data object ClosedByUser : NativeSignInResult
    data class Error(val message: String) : NativeSignInResult
    data class NetworkError(val message: String) : NativeSignInResult
}

class NativeSignInState(private val composeAuth: ComposeAuth, private val onResult: (NativeSignInResult) -> Unit) {
    /**
     * Unlike the plugin, whose flow shows the native Google sign-in, this stub shows nothing: it
     * reports the result a test chose once, then ClosedByUser until a result is chosen again.
     */
    fun startFlow() {
        val result = ComposeAuth.nextResult
        ComposeAuth.nextResult = NativeSignInResult.ClosedByUser
        if (result == NativeSignInResult.Success) {
            // An unsigned token whose subject is the user: the Supabase server stand-in reads it.
            val id = ComposeAuth.nextUserId
            val claims = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"$id"}""".toByteArray())
            val user = UserInfo(aud = "authenticated", id = id, email = "$id@example.org")
            val session = UserSession("none.$claims.none", "none", expiresIn = 3600, tokenType = "bearer", user = user)
            runBlocking { composeAuth.supabase.auth.importSession(session, autoRefresh = false) }
        }
        onResult(result)
    }
}

@Composable
fun ComposeAuth.rememberSignInWithGoogle(onResult: (NativeSignInResult) -> Unit): NativeSignInState =
    remember(onResult) { NativeSignInState(this, onResult) }
