package executors

import android.widget.RelativeLayout

/**
 * Creates the executors that run recipes. Each executor drives a WebView placed in the web views
 * container that MainActivity hands on.
 */
class RecipesExecutorFactory {
    var webViewsContainer: RelativeLayout? = null
}
