/*
 * Answers the sign-in state, the user id and the account email from the Supabase client's current
 * session and user, and signs the user out.
 */
package app.supabase

import app.analytics.AnalyticsManager
import app.analytics.AnalyticsTracker
import app.auth.AuthService
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth

class SupabaseAuthService(
    private val supabase: SupabaseClient,
    private val tracker: AnalyticsTracker,
    private val analyticsManager: AnalyticsManager,
) : AuthService {
    override fun isSignedIn() = supabase.auth.currentSessionOrNull() != null

    override fun currentUserId() = supabase.auth.currentUserOrNull()?.id

    /**
     * Null when there is no current user.
     */
    override fun accountName(): String? = supabase.auth.currentUserOrNull()?.email

    /**
     * Any exception from signOut becomes false instead of propagating.
     */
    override suspend fun signOut(): Boolean = runCatching { supabase.auth.signOut() }.isSuccess
}
