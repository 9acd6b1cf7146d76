package app.preview

import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.OkHttpClient

/** Fetches link previews; configured through its properties. */
class LinkPreviewFetcher {
    var httpClient: OkHttpClient? = null
    var dispatcher: CoroutineDispatcher? = null
}
