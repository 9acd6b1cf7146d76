/*
 * Shows `YearlyWrappedScreen` with its view model, and hands it a back action that pops this
 * destination.
 */
package pro.listy.presentation.wrapped

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import wrapped.payload.YearlyWrappedScreen
import wrapped.payload.YearlyWrappedViewModel

/** The yearly recap, opened from settings when it is available. */
class YearlyWrappedFragment : Fragment() {

    /**
     * Scoped to this fragment, built by the activity's default factory.
     */
    val viewModel: YearlyWrappedViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { YearlyWrappedScreen(viewModel) { findNavController().popBackStack() } }
        }
}
