// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): logged events and the
// user id are kept in memory; nothing leaves the device.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    /** Every logged event, oldest first: its name and parameters. */
    val events: MutableList<Pair<String, Bundle?>> = mutableListOf()
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        synchronized(events) { events += name to params }
    }

    fun setUserId(id: String?) {
        userId = id
    }

    companion object {
        @Volatile
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: synchronized(this) { instance ?: FirebaseAnalytics().also { instance = it } }
    }
}
