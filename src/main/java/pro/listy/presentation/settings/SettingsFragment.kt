/*
 * Hosts the Compose `SettingsRoute` and passes itself as the `ItemOptionsComposables` whose
 * callbacks the rows invoke. Each callback either navigates, opens a URL from string resources, or
 * starts a paywall, rating or sign-out action. Sign-out runs in the view's coroutine scope and
 * reports through a toast.
 */
package pro.listy.presentation.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.interactor.RateApp
import app.interactor.RateAppCoroutine
import app.settings2.ItemOptionsComposables
import app.settings2.SettingsRoute
import app.settings2.SettingsViewModel
import app.subscription.inject.SubscriptionLauncher
import app.wrapped.ListyWrapped
import kotlinx.coroutines.launch
import links.UrlLauncher
import pro.listy.R
import pro.listy.subscription.PaywallSource
import timber.log.Timber

/** The settings: Pro, cloud sync, the yearly recap, the account, support and about rows. */
class SettingsFragment : Fragment(), ItemOptionsComposables {

    /**
     * All three are `lateinit` and must be assigned before their first read: `listyWrapped` in
     * `onCreateView`, the others on click. Reading earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var subscriptionLauncher: SubscriptionLauncher
    lateinit var rateApp: RateApp
    lateinit var listyWrapped: ListyWrapped

    val viewModel: SettingsViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Read once per view creation: true only when the night bits of `uiMode` equal
            // `UI_MODE_NIGHT_YES`.
            val darkTheme = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            // `this@SettingsFragment` supplies the row callbacks; the null argument is passed as
            // it stands.
            setContent { SettingsRoute(darkTheme, false, this@SettingsFragment, null, listyWrapped, viewModel) }
        }

    override fun showPaywall() = subscriptionLauncher.launch(requireContext(), PaywallSource.SETTINGS)

    /** Signed out: the lists are asked to refresh and the screen closes; else the screen stays with the error. */
    override fun signOut() {
        // Tied to the view, so if the view is destroyed mid sign-out the coroutine is cancelled
        // before any toast or navigation.
        viewLifecycleOwner.lifecycleScope.launch {
            if (viewModel.signOut()) {
                // Reaches a listener registered on `parentFragmentManager` under
                // "refresh_request", with refreshLists true.
                parentFragmentManager.setFragmentResult("refresh_request", bundleOf("refreshLists" to true))
                // The toast is shown before popping, while `requireContext()` still works.
                showMessage(getString(R.string.auth_signed_out_success_label))
                navigateBack()
            } else {
                val message = getString(R.string.auth_signed_out_error_label)
                // Logs the fixed label only; no failure cause is available here.
                Timber.e(message)
                showMessage(message)
            }
        }
    }

    override fun showWrapped() = findNavController().navigate(R.id.action_to_yearly_wrapped)

    override fun sendFeedback() = UrlLauncher(requireContext()).open(getString(R.string.settings_feedback_url))

    /**
     * A new `RateAppCoroutine` wraps the injected `rateApp` on each click.
     */
    override fun rateApp() = RateAppCoroutine(rateApp).execute()

    override fun openPrivacyPolicy() = UrlLauncher(requireContext()).open(getString(R.string.settings_privacy_url))

    override fun openLicenses() = UrlLauncher(requireContext()).open(getString(R.string.settings_licenses_url))

    fun showMessage(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    fun navigateBack() = findNavController().popBackStack()
}
