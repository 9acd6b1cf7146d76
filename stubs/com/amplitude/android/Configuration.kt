// Stand-in for Amplitude Analytics (com.amplitude:analytics-android): the configuration the app
// builds its Amplitude instance from. Nothing is sent anywhere.
package com.amplitude.android

import android.content.Context

class Configuration(val apiKey: String, val context: Context)
