/*
 * Ends the onboarding with four buttons, each calling one navigation method. All of them read the
 * same lazily parsed arguments (`listId`, `itemType`, `transitionName`) that the item-added step
 * bundled.
 */
package pro.listy.presentation.onboarding.completedScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.itemtype.ActionCompletedScreenFragmentToFragmentListDetail
import app.itemtype.CompletedScreenFragmentArgs
import app.theme.AppTheme
import app.ui.BodyText
import app.ui.PrimaryButton
import app.ui.TitleText
import pro.listy.R

/** Onboarding's end: my content (the new list), add more of the kind, try another kind, or import. */
class CompletedScreenFragment : Fragment() {

    /**
     * Parsed on first access, which is during composition. `requireArguments` throws if the
     * fragment has no arguments.
     */
    val args by lazy { CompletedScreenFragmentArgs.fromBundle(requireArguments()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(false) {
                    Column(Modifier.padding(dimensionResource(R.dimen.large_padding))) {
                        TitleText(stringResource(R.string.onboarding_completed_title), Modifier.fillMaxWidth(), TextAlign.Center)
                        BodyText(stringResource(R.string.onboarding_completed_description), Modifier.padding(vertical = dimensionResource(R.dimen.normal_padding)))
                        PrimaryButton(stringResource(R.string.onboarding_completed_action_mycontent), Modifier.fillMaxWidth(), ::goToContent)
                        // The kind's name is lowercased into the label, e.g. "Movies" becomes
                        // "movies".
                        PrimaryButton(stringResource(R.string.onboarding_completed_action_addmore, args.itemType.name.lowercase()), Modifier.fillMaxWidth(), ::goToNewItem)
                        PrimaryButton(stringResource(R.string.onboarding_completed_action_tryagain), Modifier.fillMaxWidth(), ::goBack)
                        PrimaryButton(stringResource(R.string.onboarding_completed_action_import), Modifier.fillMaxWidth(), ::goToImport)
                    }
                }
            }
        }

    /**
     * Reuses the incoming `transitionName`, which the previous step built as
     * "list_transition_<listId>".
     */
    fun goToContent() = findNavController().navigate(ActionCompletedScreenFragmentToFragmentListDetail(args.listId, args.itemType, args.transitionName))

    /** The create-item screen of the list just made, so the next item lands in that list. */
    fun goToNewItem() {
        // Passes a raw bundle, so the key "listId" must match the create-item destination's
        // argument name.
        findNavController().navigate(R.id.create_item, bundleOf("listId" to args.listId))
    }

    /** Back to the category step, for another kind of list. */
    fun goBack() {
        // With inclusive false, the category screen stays and every screen above it is popped. If
        // it is not on the back stack, `popBackStack` returns false and nothing moves.
        findNavController().popBackStack(R.id.categoryScreenFragment, false)
    }

    fun goToImport() = findNavController().navigate(R.id.action_completedScreenFragment_to_fragment_importers_list)
}
