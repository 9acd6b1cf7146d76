package share

import android.net.Uri

/** What became of a text shared into the app: the import link opened for its URL, or null when it had none. */
data class ShareResult(val link: Uri?)
