/*
 * Pairs each domain sorting order with the string resource its label shows, one entry per order.
 */
package pro.listy.presentationcommon.model.sorting

import androidx.annotation.StringRes
import pro.listy.R
import sorting.SortingOrder

enum class SortingOrderUiModel(val value: SortingOrder, @StringRes val labelRes: Int) {
    ASC(SortingOrder.ASC, R.string.sorting_order_asc),
    DESC(SortingOrder.DESC, R.string.sorting_order_desc),
}
