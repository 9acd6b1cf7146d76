/*
 * Shows the lists from ListsViewModel's searchStateExposed, redrawing the adapter and the empty
 * text on each state. The toolbar search sends each text change to the view model. A row's menu
 * stores the list in viewModel.selectedList before showing, and the menu handler reads it back to
 * edit or delete. Every navigation goes through navigate, which first collapses an open search.
 */
package pro.listy.presentation.lists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.actions.PopUpMenu
import app.ui.actions.PopUpMenuViewConfig
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pro.listy.R
import pro.listy.databinding.FragmentListsBinding
import ui.ListUiModel

/** The lists home: the lists with their counts, the search, each list's menu and the button to create one. */
class ListsFragment : Fragment() {

    var binding: FragmentListsBinding? = null

    val viewModel: ListsViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter for each view; a tap opens the list detail with its "listId".
        val adapter = ListsAdapter({ navigate(R.id.action_lists_to_list_detail, bundleOf("listId" to it.id)) }, ::showListMenu)
        binding!!.lists.adapter = adapter
        viewModel.searchStateExposed.observe(viewLifecycleOwner) { state ->
            adapter.lists = state.lists
            binding!!.emptyText.isVisible = state.empty
        }
        // The action view of action_search must be a SearchView, or this cast throws.
        val search = binding!!.toolbar.menu.findItem(R.id.action_search).actionView as SearchView
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; the search
            // already runs on every change.
            override fun onQueryTextSubmit(query: String) = false

            override fun onQueryTextChange(newText: String): Boolean {
                // Every keystroke searches, so "gr" and then "gro" each reach the view model.
                viewModel.search(newText)
                return true
            }
        })
        binding!!.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_settings) navigate(R.id.action_lists_to_settings)
            // Other toolbar items are consumed too, with no effect.
            true
        }
        binding!!.createListButton.setOnClickListener { navigate(R.id.action_lists_to_create_list_first_step) }
        // Called for each new view.
        viewModel.loadLists()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Closes an open search in the toolbar. */
    fun collapseSearch() {
        // Collapsing only while the search is expanded.
        if (binding!!.toolbar.hasExpandedActionView()) {
            binding!!.toolbar.collapseActionView()
        }
    }

    fun navigate(actionId: Int, args: Bundle? = null) {
        collapseSearch()
        findNavController().navigate(actionId, args)
    }

    private fun showListMenu(anchor: View, list: ListUiModel) {
        // Kept in the view model so onListMenuItem can read the list after the popup returns.
        viewModel.selectedList = list
        // For a LIST menu the item fields are off: false, no url, 0 for both labels.
        PopUpMenu(anchor, PopUpMenuViewConfig(false, false, false, null, 0, 0, PopUpMenu.MenuType.LIST)).show(::onListMenuItem)
    }

    /** Edit opens the list options; delete asks first. */
    private fun onListMenuItem(item: MenuItem): Boolean {
        // With no stored list, the click is consumed and nothing happens.
        val list = viewModel.selectedList ?: return true
        when (item.itemId) {
            R.id.action_edit -> navigate(R.id.action_lists_to_list_options, bundleOf("listId" to list.id))
            R.id.action_delete -> MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.delete_list_title)
                .setMessage(getString(R.string.delete_list_message, list.name))
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.action_delete) { _, _ ->
                    collapseSearch()
                    // Runs after the search has collapsed.
                    viewModel.delete(list)
                }
                .show()
        }
        // Every menu click is consumed.
        return true
    }
}
