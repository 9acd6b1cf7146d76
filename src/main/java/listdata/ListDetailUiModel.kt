package listdata

import filter.FilterOption
import pro.listy.domain.model.CloudItem
import pro.listy.presentationcommon.model.ItemUiModel
import sorting.SortingOption
import sorting.SortingOrder

/** A list as its detail screen shows it, with the items that pass its sorting, filter and search. */
data class ListDetailUiModel(
    val id: Long,
    val name: String,
    val sortingOption: SortingOption,
    val sortingOrder: SortingOrder,
    val filterOption: FilterOption,
    val items: List<ItemUiModel>,
    val type: CloudItem,
    val secure: Boolean,
)
