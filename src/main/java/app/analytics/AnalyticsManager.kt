/*
 * Bundles the Amplitude, Firebase Analytics and Crashlytics clients with the event tracker and
 * privacy manager; it declares no methods.
 */
package app.analytics

import app.privacy.PrivacyManager
import com.amplitude.android.Amplitude
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AnalyticsManager(
    val amplitude: Amplitude,
    val firebaseAnalytics: FirebaseAnalytics,
    val crashlytics: FirebaseCrashlytics,
    private val tracker: AnalyticsTracker,
    private val privacyManager: PrivacyManager,
)
