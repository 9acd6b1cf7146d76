// Stand-in for Amplitude Experiment's exposure tracking (com.amplitude:experiment-android-client):
// an exposure becomes an Amplitude event, kept in memory by the Amplitude stand-in.
package com.amplitude.experiment

import com.amplitude.android.Amplitude

interface ExposureTrackingProvider {
    fun track(flagKey: String, variant: String?)
}

class AmplitudeExposureTrackingProvider(private val amplitude: Amplitude) : ExposureTrackingProvider {
    override fun track(flagKey: String, variant: String?) {
        amplitude.track("\$exposure", mapOf("flag_key" to flagKey, "variant" to variant))
    }
}
