package app.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/** Tracks the last resumed activity that is not destroyed (registered by the application). */
class TopActivityProvider : Application.ActivityLifecycleCallbacks {
    private var resumed: Activity? = null

    fun currentContext(): Context = resumed!!

    /** The activity on top, which receives the results of the activities it starts. */
    fun currentActivity(): Activity = resumed!!

    override fun onActivityResumed(activity: Activity) {
        resumed = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (resumed === activity) resumed = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityPaused(activity: Activity) {}
}
