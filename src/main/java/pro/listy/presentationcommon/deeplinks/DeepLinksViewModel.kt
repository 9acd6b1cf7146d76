/*
 * Routes incoming deep links. Only a URI whose host is "import", in any case, becomes
 * DeepLink.Import carrying its query parameters. The "url" parameter from that link is passed to
 * DeepLinkRouter in viewModelScope; every other case is only logged.
 */
package pro.listy.presentationcommon.deeplinks

import android.net.Uri
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import deeplink.DeepLink
import javax.inject.Inject
import kotlinx.coroutines.launch
import routing.DeepLinkRouter
import timber.log.Timber

@HiltViewModel
open class DeepLinksViewModel @Inject constructor(
    private val deepLinkRouter: DeepLinkRouter
) : BaseViewModel() {
    fun handleDeepLink(uri: Uri?) {
        // Null for a null uri. Each parameter name maps to its first value, so a query of
        // url=a&url=b gives url to "a".
        val map = uri?.queryParameterNames?.associateWith { uri.getQueryParameter(it).orEmpty() }
        val deepLink = when {
            "import".equals(uri?.host, ignoreCase = true) -> DeepLink.Import(map.orEmpty())
            else -> null
        }
        Timber.d("DeepLink: $deepLink")
        when (deepLink) {
            is DeepLink.Import -> {
                // Only an absent "url" key is logged as an error; a present but empty value is
                // still passed to the router.
                deepLink.parameters["url"]?.let {
                    viewModelScope.launch {
                        deepLinkRouter.handleUrl(it)
                    }
                } ?: Timber.e("The URL to import is null")
            }

            else -> Timber.e("Error handling deeplink ($uri)")
        }
    }
}
