package executors

import android.webkit.WebView
import android.widget.RelativeLayout
import models.ClientFactory
import remote.ApiClient

/**
 * Creates the executors that run recipes. Each executor drives a WebView placed in the web views
 * container that MainActivity hands on.
 */
class RecipesExecutorFactory : ClientFactory<ApiClient> {
    var webViewsContainer: RelativeLayout? = null

    /** An executor over a new WebView added to the container; called on the main thread. */
    override fun create(): ApiClient {
        val container = webViewsContainer!!
        val webView = WebView(container.context)
        container.addView(webView)
        return RecipesExecutor(container, webView)
    }
}
