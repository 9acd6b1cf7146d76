package routing

import downloads.RemoveSoftDeletedContinuation

/** Hands the URL of an import link to the items downloader. */
class DeepLinkRouter(private val downloader: RemoveSoftDeletedContinuation) {
    suspend fun handleUrl(url: String) {
        downloader.itemSource.onNext(url)
    }
}
