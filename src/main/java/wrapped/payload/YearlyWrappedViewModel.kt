package wrapped.payload

import android.content.Intent
import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.wrapped.ListyWrapped
import app.wrapped2.YearlyWrappedBuilder
import com.google.gson.Gson
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Calendar
import java.util.TimeZone
import kotlin.coroutines.resume

/** The yearly recap: this year's payload, built from the database, handed to the recap page's WRAPPED function. */
class YearlyWrappedViewModel(
    val wrappedService: ListyWrapped,
    val webViewService: WebViewService,
    builder: YearlyWrappedBuilder,
) : ViewModel() {

    enum class InjectionResult { SUCCESS, FUNCTION_NOT_FOUND, ERROR }

    var url by mutableStateOf<String?>(null)
    var failed by mutableStateOf(false)
    var isInjected by mutableStateOf(false)
    var payload: String? = null

    init {
        launchWrappedUrlLoader()
        viewModelScope.launch {
            payload = Gson().toJson(builder.buildPayload(Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.YEAR)))
        }
    }

    suspend fun getPayload(webView: WebView): String? = withTimeoutOrNull(PAYLOAD_TIMEOUT) { waitForPayload() }

    /** Calls the page's WRAPPED function with the payload; the page answers whether it has one. */
    suspend fun injectPayload(webView: WebView, payload: String): InjectionResult = suspendCancellableCoroutine { continuation ->
        val script = "(function() { if (typeof WRAPPED !== 'function') return 'FUNCTION_NOT_FOUND';\nWRAPPED($payload);\nreturn 'SUCCESS'; })()"
        webView.evaluateJavascript(script) { result ->
            continuation.resume(InjectionResult.entries.firstOrNull { "\"${it.name}\"" == result } ?: InjectionResult.ERROR)
        }
    }

    companion object {
        const val PAYLOAD_TIMEOUT = 10_000L
    }
}

/** Shares the page shown in a WebView through the system's share sheet. */
class WebViewService {
    fun shareUrl(webView: WebView) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, webView.url)
        webView.context.startActivity(Intent.createChooser(send, null))
    }
}
