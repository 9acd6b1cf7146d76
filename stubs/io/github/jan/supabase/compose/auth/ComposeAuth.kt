// Stand-in for the Supabase Compose Auth plugin (io.github.jan-tennert.supabase:compose-auth): the
// native Google sign-in is not rebuilt here, so a sign-in flow that is started reports that it was
// closed without a session.
package io.github.jan.supabase.compose.auth

import io.github.jan.supabase.SupabaseClient

class ComposeAuth

val SupabaseClient.composeAuth: ComposeAuth
    get() = ComposeAuth()
