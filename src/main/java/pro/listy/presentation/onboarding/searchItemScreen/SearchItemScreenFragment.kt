/*
 * Collects the first item for the new list. `onCreate` seeds the view model with the item type and
 * the list name, then launches `initialize`. Each keystroke launches a search, and Done or a
 * tapped suggestion calls `create`, which marks loading and launches `createItem`. The view
 * model's LiveData is mirrored into a Compose state. When a state carries `createdItem`, the
 * observer clears it and navigates to the item-added step.
 */
package pro.listy.presentation.onboarding.searchItemScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.screens.ActionSearchItemScreenFragmentToItemAddedScreenFragment
import app.screens.SearchItemScreenExceptionHandler
import app.screens.SearchItemScreenFragmentArgs
import app.screens.createItem
import app.screens.initialize
import app.screens.search
import app.theme.AppTheme
import app.ui.BodyText
import app.ui.TitleText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import models.Suggestion
import pro.listy.R
import uistate.SearchItemUiState

/** Onboarding step 2: type (or pick) the first item; Done creates it in a new list named as the category step chose. */
class SearchItemScreenFragment : Fragment() {

    /**
     * Lazily parsed from the fragment arguments on first access.
     */
    private val navArgs by navArgs<SearchItemScreenFragmentArgs>()

    private val viewModel: SearchItemScreenViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The type and query are assigned before `initialize` is launched, so it starts with both
        // in place.
        viewModel.type = navArgs.itemType
        viewModel.query = navArgs.listName
        // Runs in `viewModelScope`, so it is not cancelled when the view goes away.
        viewModel.viewModelScope.launch { viewModel.initialize() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Reading `state.value` here subscribes the whole content to the mirrored state.
                val state = state.value
                // Remembered only for this composition; a new view starts with an empty field.
                val text = remember { mutableStateOf("") }
                val focusRequester = remember { FocusRequester() }
                val keyboard = LocalSoftwareKeyboardController.current
                // A constant key runs this once per composition: after 300 ms it focuses the
                // field, then shows the keyboard if a controller exists.
                LaunchedEffect(true) {
                    delay(300)
                    focusRequester.requestFocus()
                    keyboard?.show()
                }
                AppTheme(false) {
                    LazyColumn(Modifier.padding(horizontal = dimensionResource(R.dimen.large_padding))) {
                        item {
                            TitleText(
                                stringResource(R.string.onboarding_itemsearch_title, navArgs.itemType.name.lowercase()),
                                Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.large_padding)),
                                TextAlign.Center,
                            )
                            BodyText(stringResource(R.string.onboarding_itemsearch_description), Modifier.padding(vertical = dimensionResource(R.dimen.normal_padding)))
                            OutlinedTextField(
                                value = text.value,
                                onValueChange = {
                                    text.value = it
                                    viewModel.viewModelScope.launch { viewModel.search(it) }
                                },
                                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                                enabled = !state.isLoading && state.createdItem == null,
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                keyboardActions = KeyboardActions(onDone = { create(text.value.trim()) }),
                            )
                        }
                        // One row per suggestion; tapping creates with the suggestion's title and
                        // passes the suggestion itself.
                        items(state.suggestions) { suggestion ->
                            Suggestion(suggestion) { create(suggestion.title, suggestion) }
                        }
                    }
                }
            }
        }

    /**
     * Starts from a default `SearchItemUiState` until the first LiveData value arrives.
     */
    private val state = mutableStateOf(SearchItemUiState())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every emission replaces the Compose state before the created item is checked.
        viewModel.value.observe(viewLifecycleOwner) {
            state.value = it
            it.createdItem?.let { item ->
                viewModel.value.value = it.copy(createdItem = null)
                findNavController().navigate(
                    ActionSearchItemScreenFragmentToItemAddedScreenFragment(item.id, navArgs.itemType, "list_transition_${item.id}", navArgs.listName),
                )
            }
        }
    }

    /** A title is needed: an empty field creates nothing. */
    private fun create(title: String, suggestion: Suggestion? = null) {
        // The `isLoading` guard stops a Done press and a suggestion tap from both creating.
        if (title.isEmpty() || viewModel.currentState.isLoading) return
        // Loading is set before the launch, so a second call already sees it. The chosen
        // suggestion, or null, is stored with it.
        viewModel.value.value = viewModel.currentState.copy(isLoading = true, selectedSuggestion = suggestion)
        // Exceptions from `createItem` go to `SearchItemScreenExceptionHandler`, built with this
        // view model.
        viewModel.viewModelScope.launch(SearchItemScreenExceptionHandler(viewModel)) {
            // A typed title has no cover or URL; both are passed as "".
            viewModel.createItem(navArgs.itemType.value, title, suggestion?.cover.orEmpty(), suggestion?.url.orEmpty())
        }
    }
}

/**
 * Only the title row takes clicks; the subtitle is shown below it only when non-empty.
 */
@androidx.compose.runtime.Composable
private fun Suggestion(suggestion: Suggestion, onClick: () -> Unit) {
    TitleText(suggestion.title, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp))
    if (suggestion.subtitle.isNotEmpty()) BodyText(suggestion.subtitle)
}
