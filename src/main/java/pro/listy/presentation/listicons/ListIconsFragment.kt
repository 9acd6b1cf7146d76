/*
 * A bottom sheet that shows every icon from the injected provider in a Compose host, with edit
 * mode read from the arguments. Picking an icon sets the result and closes the sheet;
 * ListOptionsFragment listens on the same key.
 */
package pro.listy.presentation.listicons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import listiconsui.ListIconsHost

/** The icon picker; the chosen icon's name goes back as the fragment result [REQUEST_KEY]. */
class ListIconsFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var listIconsProvider: ListIconsProvider

    /**
     * A missing "editMode" reads as false.
     */
    fun isEditMode() = requireArguments().getBoolean("editMode")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Icons appear in the order of the provider map's values.
            setContent { ListIconsHost(isEditMode(), listIconsProvider.icons.values.toList(), ::onIconSelected) }
        }

    fun onIconSelected(name: String) {
        // The result is set before the pop, so the listener below receives it when that screen is
        // active again.
        setFragmentResult(REQUEST_KEY, bundleOf(ICON_NAME to name))
        findNavController().popBackStack()
    }

    companion object {
        const val REQUEST_KEY = "list_icon"
        const val ICON_NAME = "icon_name"
    }
}
