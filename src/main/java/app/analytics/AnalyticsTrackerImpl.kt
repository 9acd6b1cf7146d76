package app.analytics

import app.privacy.PrivacyManager
import com.amplitude.android.Amplitude
import com.amplitude.experiment.ExperimentClient

class AnalyticsTrackerImpl(
    private val amplitude: Amplitude,
    private val experimentClient: ExperimentClient,
    private val privacyManager: PrivacyManager,
) : AnalyticsTracker
