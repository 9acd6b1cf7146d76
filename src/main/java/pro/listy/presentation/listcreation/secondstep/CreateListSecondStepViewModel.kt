/*
 * Creates a list from the name and type chosen in the second creation step and hands the new
 * list's id, paired with its type, to the screen.
 */
package pro.listy.presentation.listcreation.secondstep

import app.analytics.AnalyticsTracker as Tracker
import androidx.lifecycle.viewModelScope
import app.ui.compose.DateUtils
import base.BaseViewModel
import app.domain.ListsRepository
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import pro.listy.domain.usecase.lists.CreateList
import pro.listy.presentationcommon.model.ItemTypeUiModel

class CreateListSecondStepViewModel(
  private val listRepository: ListsRepository,
  private val tracker: Tracker,
) : BaseViewModel() {
  private val mutableSelection = SingleLiveEvent<Pair<Long, ItemTypeUiModel>>()
  internal val selection: SingleLiveEvent<Pair<Long, ItemTypeUiModel>> = mutableSelection

  /** Creates the list after the existing ones; its id and type are then published as a selection. */
  fun createList(name: String, type: ItemTypeUiModel) {
    // viewModelScope runs on the main thread, so the SingleLiveEvent can be set directly; if
    // creation throws, no selection is published.
    viewModelScope.launch(exceptionHandler) {
      mutableSelection.value = CreateList(listRepository, DateUtils()).execute(name, type.value) to type
    }
  }
}
