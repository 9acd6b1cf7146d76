package app.review

import app.interactor.RateApp
import com.google.android.play.core.review.OnCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.Task

/** Once the review is granted, shows the review flow over the activity on top. */
class ReviewFlowListener(private val rateApp: RateApp, private val reviewManager: ReviewManager) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) reviewManager.launchReviewFlow(rateApp.topActivityProvider.currentActivity(), task.result)
    }
}
