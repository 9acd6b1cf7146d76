// Stand-in for the Supabase Compose Auth plugin's native sign-in (see ../ComposeAuth.kt).
package io.github.jan.supabase.compose.auth.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.github.jan.supabase.compose.auth.ComposeAuth

sealed interface NativeSignInResult {
    data object Success : NativeSignInResult
    data object ClosedByUser : NativeSignInResult
    data class Error(val message: String) : NativeSignInResult
    data class NetworkError(val message: String) : NativeSignInResult
}

class NativeSignInState(private val onResult: (NativeSignInResult) -> Unit) {
    fun startFlow() = onResult(NativeSignInResult.ClosedByUser)
}

@Composable
fun ComposeAuth.rememberSignInWithGoogle(onResult: (NativeSignInResult) -> Unit): NativeSignInState =
    remember(onResult) { NativeSignInState(onResult) }
