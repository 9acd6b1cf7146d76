package pro.listy.presentation.share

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
    /**
     * Kept private so that only this model posts results. Observers get the read-only
     * shareResultsView.
     */
    private val shareResults = MutableLiveData<ShareResult>()
    val shareResultsView: LiveData<ShareResult> = shareResults
}
