package app.analytics

import app.privacy.PrivacyManager
import com.amplitude.android.Amplitude
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsManager(
    private val amplitude: Amplitude,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val tracker: AnalyticsTracker,
    private val privacyManager: PrivacyManager,
)
