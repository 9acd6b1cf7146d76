/*
 * When a page finishes loading, fetches the payload for the WebView in a view-model coroutine and
 * hands it to the retrying injector; a missing payload is logged and marks the view model failed.
 */
package wrapped.payload

import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

fun YearlyWrappedViewModel.launchPageFinishedInjector(webView: WebView) {
    viewModelScope.launch {
        onWebViewPageFinished(this@launchPageFinishedInjector, webView)
    }
}

private suspend fun onWebViewPageFinished(
    viewModel: YearlyWrappedViewModel,
    webView: WebView
) {
    val payloadData = viewModel.getPayload(webView)

    if (payloadData != null) {
        viewModel.launchPayloadInjectRetry(webView, payloadData)
    } else {
        Timber.e("Failed to get payload for injection")
        viewModel.failed = true
    }
}
