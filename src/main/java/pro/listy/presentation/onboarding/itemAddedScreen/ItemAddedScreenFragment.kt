/*
 * Shows the item just created in onboarding. The item is requested once in `onCreate` by its
 * "internalId" argument, and the view model's LiveData is mirrored into a Compose state. The title
 * shows right away; the item and both buttons appear only after the first non-null item arrives.
 * "Continue" bundles the list id, item type and a transition name for the completed step.
 */
package pro.listy.presentation.onboarding.itemAddedScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.itemadded.OpenItemDirections
import app.theme.AppTheme
import app.ui.BodyText
import app.ui.PrimaryButton
import app.ui.SubtitleText
import app.ui.TitleText
import pro.listy.R
import pro.listy.presentationcommon.model.ItemTypeUiModel
import pro.listy.presentationcommon.model.ItemUiModel

/** Onboarding step 3: the created item; open it, or go on to the end of the onboarding. */
class ItemAddedScreenFragment : Fragment() {

    private val viewModel: ItemAddedScreenViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    /**
     * A getter, so the arguments are re-read on each access. `!!` throws when "itemType" is
     * absent, and the value is rebuilt through `ItemTypeUiModel.CREATOR`.
     */
    private val itemType get() = requireArguments().getParcelable<ItemTypeUiModel>("itemType")!!
    /**
     * A missing name becomes "", so the title then shows an empty list name.
     */
    private val listName get() = requireArguments().getString("listName").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists. `getLong` yields 0 when "internalId" is absent.
        viewModel.load(requireArguments().getLong("internalId"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(false) {
                    Column(Modifier.padding(dimensionResource(R.dimen.large_padding))) {
                        TitleText(stringResource(R.string.onboarding_itemadded_title, listName), Modifier.fillMaxWidth(), TextAlign.Center)
                        // Nothing below the title is composed while the item is null.
                        item.value?.let { item ->
                            SubtitleText(item.title, Modifier.padding(vertical = dimensionResource(R.dimen.large_padding)))
                            // Only an exactly empty description is skipped; whitespace still
                            // renders.
                            if (item.description.isNotEmpty()) BodyText(item.description)
                            PrimaryButton(stringResource(R.string.onboarding_itemadded_open), Modifier.fillMaxWidth()) {
                                // Opens the item by its own id and type, keeping the list name for
                                // the next screen.
                                findNavController().navigate(OpenItemDirections(item.id, item.type, listName))
                            }
                            PrimaryButton(stringResource(R.string.onboarding_itemadded_continue), Modifier.fillMaxWidth()) {
                                findNavController().navigate(
                                    R.id.action_itemAddedScreenFragment_to_completedScreenFragment,
                                    bundleOf("listId" to viewModel.listId, "itemType" to itemType, "transitionName" to "list_transition_${viewModel.listId}"),
                                )
                            }
                        }
                    }
                }
            }
        }

    /**
     * The Compose mirror of `itemState`. It is read in `setContent` and written only by the
     * observer.
     */
    private val item = mutableStateOf<ItemUiModel?>(null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observed with `viewLifecycleOwner`, so a recreated view gets the current item again.
        viewModel.itemState.observe(viewLifecycleOwner) { item.value = it }
    }
}
