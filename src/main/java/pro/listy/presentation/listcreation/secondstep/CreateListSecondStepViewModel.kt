package pro.listy.presentation.listcreation.secondstep

import analytics.Tracker
import base.BaseViewModel
import com.google.android.gms.internal.measurement.v4
import livedata.SingleLiveEvent
import pro.listy.presentationcommon.model.ItemTypeUiModel

class CreateListSecondStepViewModel(
  private val listRepository: v4,
  private val tracker: Tracker,
) : BaseViewModel() {
  /**
   * Each selection is published as one event that pairs a Long with the chosen item type.
   */
  private val mutableSelection = SingleLiveEvent<Pair<Long, ItemTypeUiModel>>()
  internal val selection: SingleLiveEvent<Pair<Long, ItemTypeUiModel>> = mutableSelection
}
