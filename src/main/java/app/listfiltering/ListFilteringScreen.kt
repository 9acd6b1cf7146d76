/*
 * Draws a scrolling panel with rounded top corners that holds three radio groups: the sorting
 * options and filter options from ListFilteringState, and every SortingOrderUiModel entry. Each
 * row compares its option with the selection in the state to set its radio button. A tap on a
 * sorting or filter row goes to onItemClick, and a tap on an order row goes to onSortingSettings.
 * The screen keeps no selection of its own, so the marked row changes only when the caller passes
 * a new state.
 */
package app.listfiltering

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.AppColors
import app.ui.SectionHeaderText
import app.ui.TitleText
import pro.listy.R
import pro.listy.presentationcommon.model.filtering.FilterOptionUiModel
import pro.listy.presentationcommon.model.sorting.SortingOptionUiModel
import pro.listy.presentationcommon.model.sorting.SortingOrderUiModel

/** What the filtering sheet offers for the list's item type, and what is chosen. */
data class ListFilteringState(
    val sortingOptions: List<SortingOptionUiModel>,
    val selectedSorting: SortingOptionUiModel,
    val sortingOrder: SortingOrderUiModel,
    val filterOptions: List<FilterOptionUiModel>,
    val selectedFiltering: FilterOptionUiModel,
)

/** The sorting options, the order and the filters; onItemClick gets a sorting or a filter option. */
@Composable
fun ListFilteringScreen(
    compactLayout: Boolean,
    state: ListFilteringState,
    onItemClick: (Any) -> Unit,
    onSortingSettings: (SortingOrderUiModel) -> Unit,
) {
    /**
     * Compact layouts get tighter rows, 4 dp above and below each row instead of 8 dp.
     */
    val rowPadding = if (compactLayout) 4.dp else 8.dp
    /**
     * Clip comes before background, so the fill follows the rounded top corners; verticalScroll
     * lets long option lists fit a short panel.
     */
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)).background(AppColors.background)
            .verticalScroll(rememberScrollState())
    ) {
        SectionHeaderText(stringResource(R.string.list_filtering_sort_by), Modifier.padding(16.dp))
        // A row is marked by equality with selectedSorting, so if no listed option equals it, no
        // sorting row is marked.
        state.sortingOptions.forEach { ChoiceRow(it.labelRes, it == state.selectedSorting, rowPadding) { onItemClick(it) } }
        SectionHeaderText(stringResource(R.string.list_filtering_order), Modifier.padding(16.dp))
        // Order rows come from every SortingOrderUiModel entry rather than from the state, so each
        // order is offered whatever the item type.
        SortingOrderUiModel.entries.forEach { ChoiceRow(it.labelRes, it == state.sortingOrder, rowPadding) { onSortingSettings(it) } }
        SectionHeaderText(stringResource(R.string.list_filtering_filter), Modifier.padding(16.dp))
        // Filter rows share onItemClick with sorting rows, so the handler must tell the two option
        // types apart by their runtime type.
        state.filterOptions.forEach { ChoiceRow(it.labelRes, it == state.selectedFiltering, rowPadding) { onItemClick(it) } }
    }
}

/**
 * The whole row is the click target; the RadioButton gets a null onClick, so it only shows the
 * selection and takes no clicks of its own.
 */
@Composable
private fun ChoiceRow(labelRes: Int, selected: Boolean, verticalPadding: Dp, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().selectable(selected, onClick = onClick).padding(horizontal = 16.dp, vertical = verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected, onClick = null)
        TitleText(stringResource(labelRes), Modifier.padding(start = 16.dp))
    }
}
