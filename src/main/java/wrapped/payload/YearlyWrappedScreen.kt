/*
 * Shows a top bar and, once the view model has a page address, a WebView filling the rest. The
 * WebView is kept in remembered state so the share button can reach it. Each finished page load
 * hands the view to the view model, and a failure flag adds a message above the page.
 */
package wrapped.payload

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.AppTheme
import app.ui.BodyText
import pro.listy.R

/** The recap page in a WebView, with close and share; the payload goes in once the page has loaded. */
@Composable
fun YearlyWrappedScreen(viewModel: YearlyWrappedViewModel, onClose: () -> Unit) {
    AppTheme(isSystemInDarkTheme()) {
        // Null until the factory below has built the view, so a share tap before then does
        // nothing.
        var webView by remember { mutableStateOf<WebView?>(null) }
        Column(Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onClose) { Icon(Icons.Default.Close, stringResource(R.string.action_close)) }
                Spacer(Modifier.weight(1f))
                TextButton(onClick = { webView?.let { viewModel.launchWebViewSharer(it) } }) { BodyText(stringResource(R.string.wrapped_share)) }
            }
            if (viewModel.failed) BodyText(stringResource(R.string.wrapped_failed), Modifier.padding(16.dp))
            val url = viewModel.url
            if (url != null) {
                // Built only when url is set; the factory runs once per view, so a later change of
                // url does not reload the page.
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            // The page has to run scripts, so the payload call made through
                            // evaluateJavascript can reach it.
                            settings.javaScriptEnabled = true
                            webViewClient = object : WebViewClient() {
                                override fun onPageFinished(view: WebView, url: String?) = viewModel.launchPageFinishedInjector(view)
                            }
                            loadUrl(url)
                            // Writing the state from the factory triggers recomposition, which
                            // enables the share action with this view.
                            webView = this
                        }
                    },
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                )
            }
        }
    }
}
