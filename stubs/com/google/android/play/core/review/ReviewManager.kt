// Stand-in for the store's in-app review service (Play In-App Review is not rebuilt): every request is
// granted at once, and each review flow the app launches is recorded (activity) and shows nothing.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context

class ReviewInfo

class Task<T>(val result: T) {
    val isSuccessful = true

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = also { listener.onComplete(it) }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

class ReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo> = Task(ReviewInfo())

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Unit> {
        launched += activity
        return Task(Unit)
    }

    companion object {
        val launched = mutableListOf<Activity>()
    }
}

object ReviewManagerFactory {
    fun create(context: Context) = ReviewManager()
}
