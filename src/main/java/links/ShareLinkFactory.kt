package links

import android.net.Uri

/** Makes the app's import link (listy://import?url=...) for the first web URL in a shared text. */
class ShareLinkFactory {
    fun create(text: String): Uri? = Regex("https?://\\S+").find(text)?.let {
        Uri.parse("listy://import").buildUpon().appendQueryParameter("url", it.value).build()
    }
}
