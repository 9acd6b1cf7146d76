/*
 * Handles a share intent. The shared text is read from SavedStateHandle under Intent.EXTRA_TEXT
 * and turned into a link by ShareLinkFactory. A non-null link is opened through ShareCoordinator,
 * and the outcome is posted as a ShareResult for the screen to observe.
 */
package pro.listy.presentation.share

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import links.ShareLinkFactory
import services.ShareCoordinator
import session.SessionStore
import share.ShareResult

@HiltViewModel
internal class ShareViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val repository: SessionStore,
    private val shareLinkFactory: ShareLinkFactory,
    private val shareCoordinator: ShareCoordinator
) : BaseViewModel() {
    private val shareResults = MutableLiveData<ShareResult>()
    val shareResultsView: LiveData<ShareResult> = shareResults

    /** Opens the import link of the URL in the shared text (the intent's EXTRA_TEXT) and posts the result. */
    fun share() {
        // Null when no text was shared; the factory is called only for non-null text.
        val link = savedStateHandle.get<String>(Intent.EXTRA_TEXT)?.let { shareLinkFactory.create(it) }
        link?.let { shareCoordinator.open(it) }
        // Posted even when the link is null, so observers also learn about a failed share. Setting
        // LiveData.value must happen on the main thread.
        shareResults.value = ShareResult(link)
    }
}
