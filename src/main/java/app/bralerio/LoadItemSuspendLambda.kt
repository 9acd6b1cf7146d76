/*
 * Collects the repository flow for one id through the mapping collector, then the state-publishing
 * collector.
 */
package app.bralerio

internal class LoadItemSuspendLambda(private val viewModel: BraleRioViewModel, private val itemId: Long) {

  suspend operator fun invoke() {
    viewModel.itemRepository.fetchItem(itemId).collect(MappingCollector(LoadItemCollector(viewModel), viewModel))
  }
}
