package pro.listy.presentationcommon.model.sorting

import androidx.annotation.StringRes
import pro.listy.R
import sorting.SortingOption
import java.io.Serializable

/** A sorting option as the filtering screen offers it: the list's option and its label. */
sealed class SortingOptionUiModel(val value: SortingOption, @StringRes val labelRes: Int) : Serializable {
    data object First : SortingOptionUiModel(SortingOption.RECENTLY_ADDED, R.string.sorting_option_recently_added)
    data object Second : SortingOptionUiModel(SortingOption.ALPHABETICAL, R.string.sorting_option_alphabetical)
    data object Third : SortingOptionUiModel(SortingOption.RATING, R.string.sorting_option_rating)
    data object Fourth : SortingOptionUiModel(SortingOption.RELEASE_DATE, R.string.sorting_option_release_date)

    /** Marked items, under the label the item type gives marking (watched, read, done, ...). */
    data class ValueRes(@StringRes val res: Int) : SortingOptionUiModel(SortingOption.MARKED, res) {
        companion object {
            fun withValueRes(@StringRes res: Int) = ValueRes(res)
        }
    }
}
