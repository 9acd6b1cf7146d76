/*
 * Starts an in-app review request and hands its completion to ReviewFlowListener. Any thrown error
 * is logged, not propagated.
 */
package app.interactor

import app.review.ReviewFlowListener
import com.google.android.play.core.review.ReviewManagerFactory
import timber.log.Timber

class RateAppCoroutine(
    val rateApp: RateApp
) {

    fun execute() {
        try {
            // Prefers the application context and falls back to the injected context when that is
            // null.
            val appContext = rateApp.context.applicationContext ?: rateApp.context
            val request = ReviewManagerFactory.create(appContext)
            request
                .requestReviewFlow()
                .addOnCompleteListener(ReviewFlowListener(rateApp, request))
        } catch (ex: Throwable) {
            Timber.e(ex, "Error rating the app")
        }
    }
}
