package viewmodels

import android.net.Uri
import pro.listy.presentationcommon.deeplinks.DeepLinksViewModel
import routing.DeepLinkRouter

/** MainActivity's view model: the links the activity is opened with. */
class MainViewModel(deepLinkRouter: DeepLinkRouter) : DeepLinksViewModel(deepLinkRouter) {
    fun handleUri(uri: Uri?) = handleDeepLink(uri)
}
