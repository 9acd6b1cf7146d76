/*
 * Saves an edited item by converting it to the domain model and running the save use case. The
 * state is marked finished only after that succeeds, so a thrown error leaves finished false.
 */
package app.bralerio

import pro.listy.presentationcommon.model.ItemUiModel

internal class SaveItemSuspendLambda(private val viewModel: BraleRioViewModel, private val item: ItemUiModel) {

  suspend operator fun invoke() {
    val domainItem = viewModel.itemMapper.toDomainModel(item)
    viewModel.saveUseCase.execute(domainItem)
    val viewState = viewModel.currentViewState().copy(finished = true)
    viewModel.viewState.value = viewState
  }
}
