/*
 * Loads one list by the "listId" argument and renders each ListDetailUiState into the toolbar
 * title, the empty and locked views, and the adapter. Toolbar menu items lead to export, adding an
 * item, the sorting and filtering sheet, or a delete confirmation. Results from the filtering
 * sheet and the note editor flow back into the view model. A locked list asks for authentication
 * once per view, and the unlock button asks again. Back, search and keyboard handling go through
 * listener classes that receive this fragment and call its public methods.
 */
package pro.listy.presentation.listdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.listdetail.ListDetailBackClickListener
import app.listdetail.ListDetailClearSearchClickListener
import app.listdetail.ListDetailEditorActionListener
import app.listdetail.ListDetailHideKeyboardClickListener
import app.listdetail.ListDetailItemAction
import app.listdetail.ListDetailItemMenuItemClickListener
import app.listdetail.ListDetailShowKeyboardClickListener
import app.listdetail.ListDetailToExportOptionsDirections
import app.logging.Log2
import app.premium.EntitlementManager
import app.ui.actions.DetailActionHandler
import app.ui.actions.PopUpMenu
import app.ui.actions.PopUpMenuViewConfig
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import detail.ListDetailUiState
import mapper.ItemTypeMapper
import pro.listy.R
import pro.listy.databinding.FragmentListDetailBinding
import pro.listy.presentation.listfilters.ListFilteringFragment
import pro.listy.presentation.noteeditor.NoteEditorFragment
import pro.listy.presentationcommon.model.ItemUiModel
import pro.listy.presentationcommon.model.filtering.FilterOptionUiModel
import pro.listy.presentationcommon.model.sorting.SortingOptionUiModel
import pro.listy.presentationcommon.model.sorting.SortingOrderUiModel
import pro.listy.presentationcommon.security.SecurityManager

/** A list's items: the toolbar with the list's name, the search within the list, each item's menu. */
class ListDetailFragment : Fragment() {

    var binding: FragmentListDetailBinding? = null

    lateinit var premiumManager: EntitlementManager

    /**
     * Read by unlock, so it must be set before the first locked state renders.
     */
    lateinit var securityManager: SecurityManager

    /** The unlock is asked once a view; the unlock button asks again. */
    private var unlockAsked = false

    /**
     * Stored in this fragment but built with the activity's default factory.
     */
    val viewModel: ListDetailViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    /**
     * A field, so it outlives each view; onDestroyView detaches it. A row tap opens the item
     * detail with the item id under "internalId".
     */
    val adapter = ItemsAdapter(::showItemMenu) { navigateToItem(R.id.action_list_detail_to_item_detail, bundleOf("internalId" to it.id)) }

    /** Holds the fragment for the item menu's handler. */
    class ItemMenuListener(val outer: ListDetailFragment)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListDetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Detaching the long-lived adapter first releases the old RecyclerView so it is not held
        // after the view goes.
        binding?.items?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val inputMethodManager = requireContext().getSystemService(InputMethodManager::class.java)
        binding!!.toolbar.setNavigationOnClickListener(ListDetailBackClickListener(this))
        binding!!.searchField.setOnEditorActionListener(ListDetailEditorActionListener(this, inputMethodManager))
        binding!!.searchButton.setOnClickListener(ListDetailShowKeyboardClickListener(this, inputMethodManager))
        binding!!.clearSearchButton.setOnClickListener(ListDetailClearSearchClickListener(this))
        binding!!.items.adapter = adapter
        // Every branch returns true, so each click is consumed; any id not matched above, delete
        // included, opens the delete confirmation.
        binding!!.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_export -> exportList()
                R.id.action_add_item -> navigateToItem(R.id.action_list_detail_to_create_item)
                R.id.action_sort_and_filter -> openFiltering()
                else -> confirmDelete()
            }
        }
        binding!!.root.setOnClickListener(ListDetailHideKeyboardClickListener(this, inputMethodManager))
        binding!!.unlockButton.setOnClickListener { unlock() }
        // The sheet sends all three choices on each change. A missing key yields null, and the
        // cast to a non-null type then throws.
        setFragmentResultListener(ListFilteringFragment.REQUEST_KEY) { _, result ->
            viewModel.setSorting(
                (result.getSerializable(ListFilteringFragment.SORTING_OPTION) as SortingOptionUiModel).value,
                (result.getSerializable(ListFilteringFragment.SORTING_ORDER) as SortingOrderUiModel).value,
                (result.getSerializable(ListFilteringFragment.FILTER_OPTION) as FilterOptionUiModel).value,
            )
        }
        // The note editor's saved note goes into the item the menu chose (noteItem).
        NoteEditorFragment.onNoteSaved(this, viewModel::saveNote)
        // Reset for each new view, so a recreated view asks to unlock again.
        unlockAsked = false
        // Deleting the list closes this screen.
        viewModel.deleted.observe(viewLifecycleOwner) { findNavController().popBackStack() }
        viewModel.state.observe(viewLifecycleOwner, ::render)
        // getLong returns 0 when "listId" is absent.
        viewModel.load(requireArguments().getLong("listId"))
    }

    /** The toolbar shows the list's name; the empty view shows when no item is left to show. */
    private fun render(state: ListDetailUiState) {
        binding!!.toolbar.title = state.list?.name
        // Hidden while the list is locked, so only the locked view shows.
        binding!!.emptyView.isVisible = state.isEmpty() && !state.locked
        binding!!.lockedView.isVisible = state.locked
        // No list or no items submits an empty list, which clears the rows.
        adapter.submitList(state.list?.items.orEmpty())
        // If locked states arrive twice in one view, only the first asks; later asks come from the
        // unlock button.
        if (state.locked && !unlockAsked) {
            unlockAsked = true
            unlock()
        }
    }

    /**
     * viewModel::onUnlocked is the callback handed to the authentication.
     */
    private fun unlock() = securityManager.authenticate(this, R.string.list_lockedstate_title, viewModel::onUnlocked)

    /** Opens the sorting and filtering sheet on the list's own choices. */
    private fun openFiltering(): Boolean {
        // With no list loaded yet, nothing opens but the click is still consumed.
        val list = viewModel.currentState().list ?: return true
        // A saved sorting option not offered for this type falls back to First. The filter and
        // order lookups have no fallback: a value missing from the options throws
        // NoSuchElementException.
        val sorting = ListFilteringFragment.sortingOptions(list.type).firstOrNull { it.value == list.sortingOption } ?: SortingOptionUiModel.First
        val filter = ListFilteringFragment.filterOptions(list.type).first { it.value == list.filterOption }
        // The item type goes along so the sheet builds the option lists for this list's type.
        findNavController().navigate(R.id.action_list_detail_to_list_filtering, bundleOf(
            ListFilteringFragment.SORTING_OPTION to sorting,
            ListFilteringFragment.SORTING_ORDER to SortingOrderUiModel.entries.first { it.value == list.sortingOrder },
            ListFilteringFragment.FILTER_OPTION to filter,
            "itemType" to ItemTypeMapper(resources).toUiModel(list.type),
        ))
        return true
    }

    /**
     * No text watcher is attached to the field, so setting the text does not search by itself; the
     * explicit search call keeps the field and the results in step.
     */
    fun setSearchQuery(query: String) {
        binding!!.searchField.setText(query)
        viewModel.search(query)
    }

    /** Searches the list for the typed text and closes the keyboard. */
    fun submitInput(inputMethodManager: InputMethodManager) {
        viewModel.search(binding!!.searchField.text.toString())
        hideKeyboard(inputMethodManager)
    }

    fun hideKeyboard(inputMethodManager: InputMethodManager) {
        inputMethodManager.hideSoftInputFromWindow(binding!!.searchField.windowToken, 0)
    }

    /** A missing destination is logged, and the list detail stays. */
    fun navigateToAction(action: NavDirections) {
        try {
            findNavController().navigate(action)
        } catch (ex: IllegalArgumentException) {
            Log2.d(ex, "Exception in Fragment navigation")
        }
    }

    private fun exportList(): Boolean {
        // The export options get the same list id this screen was opened with.
        navigateToAction(ListDetailToExportOptionsDirections(requireArguments().getLong("listId")))
        return true
    }

    /** Opens an item screen: adding an item to this list, or an item's detail. */
    private fun navigateToItem(action: Int, args: Bundle = bundleOf("listId" to requireArguments().getLong("listId"))): Boolean {
        // The default bundle carries "listId" for adding an item; the item detail call passes its
        // own bundle with "internalId" instead.
        findNavController().navigate(action, args)
        return true
    }

    /** Deletes the list after the user confirms. */
    private fun confirmDelete(): Boolean {
        // The message uses the toolbar title, i.e. the list name from the last render.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.delete_list_title)
            .setMessage(getString(R.string.delete_list_message, binding!!.toolbar.title))
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.action_delete) { _, _ -> viewModel.delete() }
            .show()
        return true
    }

    private fun showItemMenu(anchor: View, item: ItemUiModel) {
        // A note counts as present when the "USER_NOTE" attribute is non-null; an empty url is
        // passed as null.
        val config = PopUpMenuViewConfig(item.marked, item.getAttribute("USER_NOTE") != null, item.pinned, item.url.ifEmpty { null },
            R.string.action_mark, R.string.action_unmark, PopUpMenu.MenuType.ITEM)
        PopUpMenu(anchor, config).show(ListDetailItemMenuItemClickListener(DetailActionHandler(ItemMenuListener(this), item)))
    }

    companion object {
        /** The item menu's Mark. */
        @JvmStatic
        fun onItemAction(fragment: ListDetailFragment, item: ItemUiModel) {
            // @JvmStatic makes this callable from Java as a static method.
            ListDetailItemAction(fragment, item).invoke()
        }
    }
}
