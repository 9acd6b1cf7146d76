/*
 * Supplies the onboarding category step with item types to pick from. allItems is built once from
 * every CloudItem entry except TASK, LINK and TEST, mapped to UI models. items exposes either the
 * short MOVIE/BOOK/TV_SHOW subset or, after showAllItems, the whole set. The init block shows the
 * subset and records the screen view.
 */
package pro.listy.presentation.onboarding.categoryScreen

import app.analytics.AnalyticsTracker as Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import base.BaseViewModel
import pro.listy.domain.model.CloudItem as ItemType
import mapper.ItemTypeMapper
import pro.listy.presentationcommon.model.ItemTypeUiModel
import pro.listy.tracking.Property
import pro.listy.tracking.Screen

class CategoryScreenViewModel(val itemTypeMapper: ItemTypeMapper, private val tracker: Tracker) :
    BaseViewModel() {

    private val allItems =
        MutableLiveData<List<ItemTypeUiModel>>(ItemType.entries
            .filter { it != ItemType.TASK }
            .filter { it != ItemType.LINK }
            .filter { it != ItemType.TEST }
            .map { itemTypeMapper.toUiModel(it) })

    private val filteredItems =
        MutableLiveData<List<ItemTypeUiModel>?>()
    var stepTracked = false
    val items: LiveData<List<ItemTypeUiModel>?> = filteredItems

    init {
        filterItems()
        // stepTracked was just set to false by its initializer, so this branch runs and the step
        // is tracked once for each new instance.
        if (!stepTracked) {
            tracker.trackScreen(Screen.ONBOARDING_WIZARD, Property.STEP to "1_category")
            stepTracked = true
        }
    }

    fun filterItems() {
        val filter = setOf(
            ItemType.MOVIE,
            ItemType.BOOK,
            ItemType.TV_SHOW
        )
        // Keeps only models whose value is one of the three types, in the same order as allItems.
        val list = allItems.value?.filter { filter.contains(it.value) }
        filteredItems.value = list
    }

    /** View more: every kind of list. */
    fun showAllItems() {
        filteredItems.value = allItems.value
    }
}
