/*
 * Opens a URL in whatever app handles ACTION_VIEW; the new-task flag lets a non-activity Context
 * start it.
 */
package links

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens web addresses in the browser. */
class UrlLauncher(private val context: Context) {
    fun open(url: String) =
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
