package pro.listy.presentation.onboarding.itemAddedScreen

import analytics.Tracker
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import itemdetails.ItemDetails
import mapper.ItemUiMapper
import repository.ItemRepository

class ItemAddedScreenViewModel(private val repository: ItemRepository,private val mapper: ItemUiMapper, private val tracker: Tracker ) : BaseViewModel() {
    val itemState = MutableLiveData<ItemDetails>()
    /**
     * Starts hidden. itemId and tracked keep their defaults until set by a caller.
     */
    val visible = MutableLiveData(false)
    var itemId: Long? = null
    var tracked = false
}
