/*
 * Converts domain items to UI models before passing them on, so the downstream collector only sees
 * ItemUiModel values; emit suspends until downstream finishes.
 */
package app.bralerio

import kotlinx.coroutines.flow.FlowCollector
import pro.listy.domain.model.Item
import pro.listy.presentationcommon.model.ItemUiModel

internal class MappingCollector(
  private val downstream: FlowCollector<ItemUiModel>,
  private val viewModel: BraleRioViewModel
) : FlowCollector<Item> {

  override suspend fun emit(value: Item) {
    val mappedValue = viewModel.itemMapper.toUiModel(value)
    return downstream.emit(mappedValue)
  }
}
