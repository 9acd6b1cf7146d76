/*
 * Lets the user pick a category for the first list and optionally name that list, then moves on to
 * the search step. Categories come from an activity-factory view model as LiveData, which
 * `onViewCreated` copies into a Compose state that the `LazyColumn` reads. The chosen list name
 * and the show-all flag live only in remembered Compose state. Tapping a category navigates with
 * the typed name, or with the category's own name when no name was typed.
 */
package pro.listy.presentation.onboarding.categoryScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.theme.AppTheme
import listy.category.ui.CategoryListContent
import listy.category.ui.CategoryToSearchItemAction
import pro.listy.R
import pro.listy.presentationcommon.model.ItemTypeUiModel

/** Onboarding step 1: the kind of list (three, or all after view more) and its name; on to the search step. */
class CategoryScreenFragment : Fragment() {

    /**
     * The view model belongs to this fragment; `factoryProducer` only lends it the activity's
     * default factory.
     */
    private val viewModel: CategoryScreenViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // A blank name means "not chosen yet": the header then shows "…" and navigation
                // uses the category's name.
                val listName = remember { mutableStateOf("") }
                // Once true, it stays true for this composition. `viewModel.showAllItems()` is
                // asked for the full list in the same click.
                val showingAll = remember { mutableStateOf(false) }
                AppTheme(false) {
                    LazyColumn(
                        Modifier.padding(horizontal = dimensionResource(R.dimen.list_row_padding)),
                        content = CategoryListContent(
                            !showingAll.value,
                            items.value.orEmpty(),
                            { findNavController().navigate(CategoryToSearchItemAction(listName.value.ifBlank { it.name }, it)) },
                            { showingAll.value = true; viewModel.showAllItems() },
                            AnnotatedString(stringResource(R.string.onboarding_category_list_name, listName.value.ifBlank { "…" })),
                            { _, _ -> askListName { listName.value = it } },
                        ),
                    )
                }
            }
        }

    /**
     * Bridges LiveData to Compose, because reading `.value` inside `setContent` makes the column
     * recompose on each emission.
     */
    private val items = mutableStateOf<List<ItemTypeUiModel>?>(null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // `viewLifecycleOwner` drops the observer with the view; a new view gets the latest list
        // redelivered.
        viewModel.items.observe(viewLifecycleOwner) { items.value = it }
    }

    /**
     * Has an OK button only; dismissing keeps the old name. The text is trimmed, so "  " becomes
     * "" and still counts as no name.
     */
    private fun askListName(onName: (String) -> Unit) {
        val field = EditText(requireContext())
        AlertDialog.Builder(requireContext())
            .setView(field)
            .setPositiveButton(android.R.string.ok) { _, _ -> onName(field.text.toString().trim()) }
            .show()
    }
}
