/*
 * Supplies the rows of a lazy list for searching items of one type, as a function object applied
 * to a LazyListScope. The rows come in a fixed order: a heading block, the search field, then
 * either an add-item row or one row holding all results. The caller owns the query text in a
 * MutableState. The field only reads that state and reports edits through onQueryChange, so the
 * caller must write the new text back for it to show. The loading flag shows a spinner and holds
 * back the add-item row.
 */
package app.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import app.ui.common.AppColors
import app.ui.common.BodyText
import app.ui.common.TitleText
import app.ui.layout.VerticalSpacer
import java.util.Locale
import pro.listy.R
import pro.listy.presentationcommon.model.ItemTypeUiModel

/**
 * items and isLoading are fixed when the object is built, while queryState is read again whenever
 * its rows recompose, so new results need a new instance.
 */
class SearchItemListContent(
    private val items: List<ItemTypeUiModel>,
    private val isLoading: Boolean,
    private val itemType: ItemTypeUiModel,
    private val focusRequester: FocusRequester,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val onQueryChange: (String) -> Unit,
    private val queryState: MutableState<String>,
    private val onAddItem: () -> Unit,
    private val onItemSelected: (ItemTypeUiModel) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Title and description naming the searched item type
        listScope.item {
            // The type name is lowercased with Locale.ROOT so the heading's casing does not change
            // with the device language, as it would for a dotted or dotless i under Turkish rules.
            TitleText(
                text = stringResource(
                    R.string.onboarding_itemsearch_title,
                    itemType.name.lowercase(Locale.ROOT)
                ),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            BodyText(
                text = stringResource(
                    R.string.onboarding_itemsearch_description,
                    itemType.name.lowercase(Locale.ROOT)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(R.dimen.normal_padding),
                        vertical = dimensionResource(R.dimen.normal_padding)
                    ),
                textAlign = TextAlign.Center
            )
            VerticalSpacer(Modifier.height(dimensionResource(R.dimen.normal_padding)))
        }

        // Search field
        listScope.item {
            // Pressing Done on the keyboard clears focus and hides the soft keyboard;
            // keyboardController may be null, in which case only focus is cleared.
            OutlinedTextField(
                value = queryState.value,
                onValueChange = {
                    if (it != queryState.value) {
                        // Identical text is dropped here, so onQueryChange fires only when the
                        // query actually changes.
                        onQueryChange(it)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .padding(dimensionResource(R.dimen.extra_small_padding)),
                readOnly = false,
                textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.Start),
                label = searchFieldLabel,
                placeholder = { Text(text = itemType.name) },
                leadingIcon = {
                    if (isLoading) {
                        // While loading, the leading icon slot shows a spinner; otherwise the slot
                        // stays empty.
                        CircularProgressIndicator()
                    }
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }),
                singleLine = true,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    focusedBorderColor = AppColors.accent,
                    unfocusedBorderColor = AppColors.accent,
                    focusedLabelColor = AppColors.accent
                )
            )
        }

        // Add item option when no results and user has typed something
        if (items.isEmpty() && queryState.value.isNotBlank() && !isLoading) {
            // A query of "  " is blank and shows no row; "ab" with no results and no search
            // running shows it, letting the user add the typed item. It is kept back during
            // loading, when results may still arrive.
            listScope.item {
                AddItemContent(onAddItem)
            }
        }

        // Items list
        if (items.isNotEmpty()) {
            // All results sit inside one lazy item rather than one item per result, so the whole
            // result list composes together.
            listScope.item {
                // The rows' content lambda is run with this item's scope and composer.
                ItemTypeListLambda(
                    items,
                    itemType,
                    onItemSelected,
                    focusManager
                ).invoke(this, currentComposer, 0)
            }
        }
    }
}
