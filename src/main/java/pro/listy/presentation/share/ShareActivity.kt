/*
 * Handles text shared into the app through a view model built by a local factory. The factory uses
 * a saved-state handle (from the launch intent's extras), the app session from the application
 * component, a link factory and a share coordinator. Each result finishes the activity, with a
 * toast when no link was found.
 */
package pro.listy.presentation.share

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import links.ShareLinkFactory
import pro.listy.CustomApplication
import pro.listy.R
import services.ShareCoordinator

/** Takes a text shared into the app (ACTION_SEND, text/plain): its URL goes to MainActivity as an import link. */
class ShareActivity : ComponentActivity() {

    private val viewModel by viewModels<ShareViewModel> {
        viewModelFactory {
            initializer {
                // Casting to `CustomApplication` throws if the application is of another class.
                val component = (application as CustomApplication).component
                ShareViewModel(createSavedStateHandle(), component.appSessionProvider.get(), ShareLinkFactory(), ShareCoordinator(applicationContext))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every result ends the activity; the toast appears only when `link` is null.
        viewModel.shareResultsView.observe(this) { result ->
            if (result.link == null) Toast.makeText(this, R.string.share_no_link, Toast.LENGTH_SHORT).show()
            finish()
        }
        // Only the first creation starts sharing. After recreation, the kept view model redelivers
        // its result through the LiveData.
        if (savedInstanceState == null) viewModel.share()
    }
}
