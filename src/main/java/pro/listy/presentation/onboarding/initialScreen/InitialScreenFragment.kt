/*
 * Shows the onboarding welcome through `OnboardingScreen`, feeding it the view model's loading
 * flag as Compose state. The primary action navigates to the category step.
 */
package pro.listy.presentation.onboarding.initialScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import initialscreen.OnboardingScreen
import pro.listy.R

/** The onboarding's welcome: the features, a spinner while the variants load, then the primary button on to the category. */
class InitialScreenFragment : Fragment() {

    /**
     * The view model is scoped to this fragment but built by the activity's default factory.
     */
    private val viewModel: InitialScreenViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // `collectAsState` recomposes the screen on each `loadingFlow` emission; the
                // navigation lambda does not read it.
                val loading by viewModel.loadingFlow.collectAsState()
                OnboardingScreen(
                    onPrimaryActionClick = { findNavController().navigate(R.id.action_initialScreenFragment_to_categoryScreenFragment) },
                    title = stringResource(R.string.onboarding_title),
                    loading = loading,
                )
            }
        }
}
