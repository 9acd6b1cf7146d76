package app.interactor

import app.review.ReviewFlowListener
import n30.a_2
import sg.f_2
import sg.i_2

class RateAppCoroutine(
    val rateApp: RateApp
) {

    fun execute() {
        try {
            // Falls back to the given context when applicationContext is null.
            val appContext = rateApp.context.applicationContext ?: rateApp.context
            val reviewManager = i_2(appContext)
            val request = f_2(reviewManager)
            request
                .a()
                .n(ReviewFlowListener(rateApp, request))
        } catch (ex: Throwable) {
            // Every failure is logged here and never reaches the caller.
            a_2.a.d(ex, "Error rating the app")
        }
    }
}
