package app.activity

import android.app.Activity

/** Gives the activity on top, which receives the results of the activities it starts. */
class TopActivityProvider(private val activity: () -> Activity) {
    fun currentActivity(): Activity = activity()
}
