/*
 * Shares the WebView's URL through the view model's webViewService, inside a view-model coroutine.
 */
package wrapped.payload

import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

fun YearlyWrappedViewModel.launchWebViewSharer(webView: WebView) {
    viewModelScope.launch {
        shareWebView(this@launchWebViewSharer, webView)
    }
}

private suspend fun shareWebView(
    viewModel: YearlyWrappedViewModel,
    webView: WebView
) {
    try {
        viewModel.webViewService.shareUrl(webView)
    } catch (e: Exception) {
        Timber.e(e, "Failed to share WebView")
    }
}
