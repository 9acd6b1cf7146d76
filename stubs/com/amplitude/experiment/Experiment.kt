// Stand-in for Amplitude Experiment (com.amplitude:experiment-android-client): the entry point that
// creates the client next to the Amplitude analytics instance.
package com.amplitude.experiment

import android.app.Application

object Experiment {
    @JvmStatic
    fun initializeWithAmplitudeAnalytics(application: Application, apiKey: String): ExperimentClient =
        ExperimentClient(application)
}
