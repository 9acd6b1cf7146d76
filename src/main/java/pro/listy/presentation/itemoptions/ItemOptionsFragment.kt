package pro.listy.presentation.itemoptions

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.jalsalor.BottomSheetHost
import app.ui.OptionItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import pro.listy.R

/**
 * The options sheet of an item, opened over the item's screen (the [Listener]) through
 * R.id.action_to_item_options; a row closes the sheet and hands its action to that screen.
 */
class ItemOptionsFragment : BottomSheetDialogFragment() {

    /** The screen under the sheet, which does the rows' actions. */
    interface Listener {
        /** Edit. */
        fun onPrimaryAction()

        /** Mark, or unmark. */
        fun onSecondaryAction()

        /** Pin, or unpin. */
        fun onTertiaryAction()

        /** Add a note. */
        fun onStepsChanged()

        /** View on the web. */
        fun onDismiss()

        /** Delete. */
        fun onClear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { BottomSheetHost(isDarkTheme(), options()) }
        }

    private fun options() = arrayListOf(
        OptionItem(android.R.drawable.ic_menu_edit, R.string.action_edit) to { notify(Listener::onPrimaryAction) },
        OptionItem(android.R.drawable.checkbox_on_background, R.string.action_mark) to { notify(Listener::onSecondaryAction) },
        OptionItem(android.R.drawable.star_on, R.string.action_pin) to { notify(Listener::onTertiaryAction) },
        OptionItem(android.R.drawable.ic_menu_agenda, R.string.action_add_note) to { notify(Listener::onStepsChanged) },
        OptionItem(android.R.drawable.ic_menu_view, R.string.action_view_on) to { notify(Listener::onDismiss) },
        OptionItem(android.R.drawable.ic_menu_delete, R.string.action_delete) to { notify(Listener::onClear) },
    )

    /** Closes the sheet first, so the screen under it can navigate on. */
    private fun notify(action: (Listener) -> Unit) {
        val listener = parentFragmentManager.primaryNavigationFragment as Listener
        findNavController().popBackStack()
        action(listener)
    }

    fun isDarkTheme() =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
