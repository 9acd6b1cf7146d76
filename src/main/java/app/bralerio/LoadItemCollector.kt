/*
 * Final stage of the load flow: puts each mapped item into the view state and records a screen
 * view tagged with the item type's tracking value.
 */
package app.bralerio

import kotlinx.coroutines.flow.FlowCollector
import pro.listy.presentationcommon.model.ItemUiModel
import pro.listy.tracking.Property
import pro.listy.tracking.Screen

internal class LoadItemCollector(private val viewModel: BraleRioViewModel) : FlowCollector<ItemUiModel> {

  override suspend fun emit(value: ItemUiModel) {
    val viewState = viewModel.currentViewState().copy(item = value)
    viewModel.viewState.value = viewState
    viewModel.tracker.trackScreen(Screen.ITEM_EDITION, Property.CATEGORY to value.type.tracking)
  }
}
