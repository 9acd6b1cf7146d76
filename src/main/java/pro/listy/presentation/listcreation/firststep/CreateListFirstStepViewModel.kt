/*
 * Prepares the first step of list creation. At construction it splits the item types into a
 * primary and a secondary group, maps each type to a UI model, records the screen view and decides
 * whether the inspiration banner should show. All of this happens once in init, so the screen only
 * observes the published values.
 */
package pro.listy.presentation.listcreation.firststep

import app.analytics.AnalyticsTracker as Tracker
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import pro.listy.domain.model.CloudItem as ItemType
import links.UrlLauncher
import livedata.SingleLiveEvent
import mapper.ItemTypeMapper
import pro.listy.presentationcommon.model.ItemTypeUiModel
import pro.listy.tracking.Screen
import app.preferences.PreferencesHelper as AppSettings

class CreateListFirstStepViewModel(
  private val urlLauncher: UrlLauncher,
  private val itemTypeMapper: ItemTypeMapper,
  private val settings: AppSettings,
  private val tracker: Tracker,
) : BaseViewModel() {
  private val mutableInspirationBanner = SingleLiveEvent<Boolean>()
  internal val inspirationBanner: SingleLiveEvent<Boolean> = mutableInspirationBanner
  private val primaryItemTypes: List<ItemTypeUiModel>
  private val secondaryItemTypes: List<ItemTypeUiModel>

  private val mutablePrimaryItems = MutableLiveData<List<ItemTypeUiModel>>()
  internal val primaryItems: MutableLiveData<List<ItemTypeUiModel>> = mutablePrimaryItems

  private val mutableSecondaryItems = MutableLiveData<List<ItemTypeUiModel>>()
  internal val secondaryItems: MutableLiveData<List<ItemTypeUiModel>> = mutableSecondaryItems

  /**
   * This block runs after the LiveData fields above are created, and its last three assignments
   * rely on that. TASK and LINK go to the secondary group, TEST goes to neither, and every other
   * type goes to the primary group, each group in enum declaration order.
   */
  init {
    primaryItemTypes = ItemType.entries
      .filter { it != ItemType.TASK && it != ItemType.LINK }
      .filterNot { it == ItemType.TEST }
      .map(itemTypeMapper::toUiModel)
    secondaryItemTypes = ItemType.entries
      .filter { it == ItemType.TASK || it == ItemType.LINK }
      .map(itemTypeMapper::toUiModel)

    tracker.trackScreen(Screen.LIST_CREATION)

    mutablePrimaryItems.value = primaryItemTypes
    mutableSecondaryItems.value = secondaryItemTypes
    // The banner is requested only while the "inspiration_banner_shown" preference reads false.
    mutableInspirationBanner.value = !settings.readBoolean("inspiration_banner_shown")
  }
}
