/*
 * Renders ImporterScreen from the view model's state, which is LiveData turned into a flow and
 * collected as Compose state, starting from a loading state. A pick is written to the view model's
 * selection. onViewCreated observes that selection and navigates with the importer's id, name,
 * icon, url and enabled flag.
 */
package pro.listy.presentation.importers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.navigation.fragment.findNavController
import importer.ui.ActionImportersListToThirdPartyImport
import importer.ui.ImporterScreen
import importer.ui.ImportersViewModel
import importer.ui.ImportersViewState

/** The apps whose exports can be imported, from the app's API server; picking one opens its import screen. */
class ImportersListFragment : Fragment() {

    val viewModel: ImportersViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val state by viewModel.state.asFlow().collectAsState(ImportersViewState(isLoading = true))
                // The second lambda records the pick. The third is the back action, which only
                // pops this screen.
                ImporterScreen(state, { viewModel.selection.value = it }, { findNavController().popBackStack() })
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.selection.observe(viewLifecycleOwner) {
            findNavController().navigate(ActionImportersListToThirdPartyImport(it.id, it.name, it.iconUrl, it.url, it.isEnabled))
        }
    }
}
