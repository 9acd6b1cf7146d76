package executors

import android.widget.RelativeLayout
import models.ClientFactory
import remote.ApiClient

/**
 * Creates the executors that run recipes. Each executor drives a WebView placed in the web views
 * container that MainActivity hands on.
 */
class RecipesExecutorFactory : ClientFactory<ApiClient> {
    var webViewsContainer: RelativeLayout? = null

    /** The WebView executor comes with the recipe-running job; until then no client can be made. */
    override fun create(): ApiClient = throw UnsupportedOperationException("The recipe executor is not built yet")
}
