/*
 * Loads one stored item by its id for the item-added onboarding screen, publishes its UI model and
 * then makes the screen visible. load records the id at once. listId and the LiveData change only
 * when the repository finds the item, so a first load of a missing item leaves visible false and
 * listId 0.
 */
package pro.listy.presentation.onboarding.itemAddedScreen

import app.analytics.AnalyticsTracker as Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import kotlinx.coroutines.launch
import pro.listy.presentationcommon.model.ItemUiModel as ItemDetails
import mapper.ItemUiMapper
import app.domain.ItemsRepository as ItemRepository

class ItemAddedScreenViewModel(private val repository: ItemRepository,private val mapper: ItemUiMapper, private val tracker: Tracker ) : BaseViewModel() {
    val itemState = MutableLiveData<ItemDetails>()
    val visible = MutableLiveData(false)
    var itemId: Long? = null
    var tracked = false
    /** The list the item was stored in, once loaded. */
    var listId = 0L

    fun load(internalId: Long) {
        itemId = internalId
        viewModelScope.launch(exceptionHandler) {
            val item = repository.getItem(internalId) ?: return@launch
            listId = item.listId
            itemState.value = mapper.toUiModel(item)
            visible.value = true
        }
    }
}
