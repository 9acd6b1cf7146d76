/*
 * A bottom sheet for one list's options, drawing ListSettingsScreen from the view model's
 * viewState and passing the edits back to the view model. The view model is started with listId
 * only on first creation, and icon names come back from ListIconsFragment's result. Two flows
 * drive navigation: dialogVisible opens the icon picker after calling onIconPickerShown, and
 * closed pops the sheet.
 */
package pro.listy.presentation.listoptions

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.listoptions.ListSettingsScreen
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pro.listy.R
import pro.listy.presentation.listicons.ListIconsFragment

/** The options of one list (argument listId): name, icon, lock, public link and delete. */
class ListOptionsFragment : BottomSheetDialogFragment() {

    /**
     * viewModels() uses the overridden factory below, so the view model is stored in this fragment
     * but built with the activity's factory.
     */
    private val viewModel: ListOptionsViewModel by viewModels()

    /** Whether the sheet offers the public link. */
    val isListUsingCode = MutableStateFlow(true)

    fun viewModel() = viewModel

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on first creation, so a recreated sheet does not start
        // the view model again.
        if (savedInstanceState == null) viewModel.start(requireArguments().getLong("listId"))
        // The icon name is required; the !! throws if it is absent.
        setFragmentResultListener(ListIconsFragment.REQUEST_KEY) { _, result ->
            viewModel.updateListIcon(result.getString(ListIconsFragment.ICON_NAME)!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // collectAsState redraws the screen whenever isListUsingCode changes; it starts as
                // true.
                val showPublicListOption by isListUsingCode.collectAsState()
                ListSettingsScreen(isDarkTheme(), viewModel.viewState, ::onSecureListClick, ::onPublishClick, viewModel::updateListName, showPublicListOption)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both flows are collected in the view lifecycle scope, so collection stops with each view
        // and restarts on a new one.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dialogVisible.collect { visible ->
                if (visible) {
                    viewModel.onIconPickerShown()
                    findNavController().navigate(R.id.action_list_options_to_list_icons)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Inclusive, so list_options itself and anything above it, such as the icon picker,
            // are removed.
            viewModel.closed.collect { closed -> if (closed) findNavController().popBackStack(R.id.list_options, true) }
        }
    }

    fun isDarkTheme() =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    fun onSecureListClick(secure: Boolean) = viewModel.updateSecure(secure)

    fun onPublishClick(published: Boolean) = viewModel.publish(published)
}
