// Stand-in for Amplitude Experiment (com.amplitude:experiment-android-client): variants come from
// a local setting, the shared preferences file "experiment_variants" (flag key -> variant value),
// and are "off" when the flag has no entry. Nothing is fetched.
package com.amplitude.experiment

import android.content.Context

class ExperimentClient(private val context: Context) {
    fun variant(key: String): Variant {
        val value = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(key, null)
        return Variant(value ?: "off")
    }

    companion object {
        const val SETTINGS = "experiment_variants"
    }
}
