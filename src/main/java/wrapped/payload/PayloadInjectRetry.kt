/*
 * Injects a payload string into a WebView from a view-model coroutine, retrying after any result
 * other than SUCCESS, and records the outcome in the view model's isInjected and failed flags.
 */
package wrapped.payload

import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

fun YearlyWrappedViewModel.launchPayloadInjectRetry(
    webView: WebView,
    payload: String
) {
    viewModelScope.launch {
        injectPayloadWithRetry(this@launchPayloadInjectRetry, webView, payload)
    }
}

private suspend fun injectPayloadWithRetry(
    viewModel: YearlyWrappedViewModel,
    webView: WebView,
    payload: String
) {
    // Initial pause before the first attempt; with 500 ms between retries, the attempts start at
    // about 150, 650, 1150 and 1650 ms.
    delay(150)

    val maxRetries = 3
    var retry = 0
    var success = false

    // retry takes the values 0 through 3, so there are at most maxRetries + 1 = 4 attempts.
    while (!success && retry <= maxRetries) {
        if (retry > 0) {
            Timber.d("Retrying payload injection (attempt ${retry + 1}/${maxRetries + 1})")
            delay(500)
        }

        when (val result = viewModel.injectPayload(webView, payload)) {
            YearlyWrappedViewModel.InjectionResult.SUCCESS -> {
                viewModel.isInjected = true
                viewModel.failed = false
                success = true
                Timber.d("Payload injected successfully on attempt ${retry + 1}")
            }
            YearlyWrappedViewModel.InjectionResult.FUNCTION_NOT_FOUND -> {
                Timber.w("WRAPPED function not found, will retry")
                retry++
            }
            else -> {
                Timber.e("Payload injection failed: $result")
                retry++
            }
        }
    }

    if (!success) {
        Timber.e("Failed to inject payload after ${maxRetries + 1} attempts")
        viewModel.failed = true
    }
}
