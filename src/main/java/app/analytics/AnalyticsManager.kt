package app.analytics

import app.privacy.PrivacyManager
import com.amplitude.android.Amplitude
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsManager(
    val amplitude: Amplitude,
    val firebaseAnalytics: FirebaseAnalytics,
    private val tracker: AnalyticsTracker,
    private val privacyManager: PrivacyManager,
)
