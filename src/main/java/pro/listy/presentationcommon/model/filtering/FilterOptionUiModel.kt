package pro.listy.presentationcommon.model.filtering

import androidx.annotation.StringRes
import filter.FilterOption
import pro.listy.R
import java.io.Serializable

/** A filter as the filtering screen offers it: the list's filter and its label. */
sealed class FilterOptionUiModel(val value: FilterOption, @StringRes val labelRes: Int) : Serializable {
    data object First : FilterOptionUiModel(FilterOption.NONE, R.string.filter_option_all)
    data object Second : FilterOptionUiModel(FilterOption.UNMARKED, R.string.filter_option_unmarked)

    /** Only marked items, under the label the item type gives marking. */
    data class ValueRes(@StringRes val res: Int) : FilterOptionUiModel(FilterOption.MARKED, res) {
        companion object {
            fun withValueRes(@StringRes res: Int) = ValueRes(res)
        }
    }
}
