package app.supabase

import app.analytics.AnalyticsManager
import app.analytics.AnalyticsTracker
import app.auth.AuthService
import io.github.jan.supabase.SupabaseClient

class SupabaseAuthService(
    private val supabase: SupabaseClient,
    private val tracker: AnalyticsTracker,
    private val analyticsManager: AnalyticsManager,
) : AuthService
