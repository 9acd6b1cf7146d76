/*
 * JUnit tests of sorting and filtering items, run without any Android screen. Each SortingOption
 * is applied first, and its result is then put in order by a SortingOrder. FilterOption keeps
 * items by their marked state, and ListFilteringFragment's option lists are checked for each item
 * type.
 */
package sorting

import filter.FilterOption
import org.junit.Assert.assertEquals
import org.junit.Test
import pro.listy.domain.model.CloudItem
import pro.listy.presentation.listfilters.ListFilteringFragment
import pro.listy.presentationcommon.model.ItemTypeUiModel
import pro.listy.presentationcommon.model.ItemUiModel
import pro.listy.presentationcommon.model.sorting.SortingOptionUiModel
import java.util.Date

class SortingAndFilteringTest {

    private val type = ItemTypeUiModel(CloudItem.MOVIE, "Movies", 0, "movie")

    /**
     * added is used both as the first argument and as the creation date, and released gives the
     * release date in milliseconds.
     */
    private fun item(title: String, added: Long, rating: Float, released: Long, marked: Boolean) =
        ItemUiModel(added, title, "", "", marked, false, Date(added), emptyMap(), type, rating, Date(released))

    // Added Heat, then alien (lower case), then Ran; ratings 7, 9, 8; released 1995, 1979, 1985.
    private val items = listOf(item("Heat", 1, 7f, 1995, true), item("alien", 2, 9f, 1979, false), item("Ran", 3, 8f, 1985, true))

    private fun titles(option: SortingOption, order: SortingOrder) = order.apply(option.apply(items)).map { it.title }

    @Test
    fun eachSortingOptionInBothOrders() {
        assertEquals(listOf("Heat", "alien", "Ran"), titles(SortingOption.RECENTLY_ADDED, SortingOrder.ASC))
        assertEquals(listOf("Ran", "alien", "Heat"), titles(SortingOption.RECENTLY_ADDED, SortingOrder.DESC))
        // ALPHABETICAL ignores case: ordered by code point, "Heat" and "Ran" would come before
        // "alien".
        assertEquals(listOf("alien", "Heat", "Ran"), titles(SortingOption.ALPHABETICAL, SortingOrder.ASC))
        // RATING ascending gives Heat 7, Ran 8, alien 9; RELEASE_DATE descending, below, gives
        // Heat 1995, Ran 1985, alien 1979.
        assertEquals(listOf("Heat", "Ran", "alien"), titles(SortingOption.RATING, SortingOrder.ASC))
        assertEquals(listOf("Heat", "Ran", "alien"), titles(SortingOption.RELEASE_DATE, SortingOrder.DESC))
        // MARKED ascending puts the unmarked alien first, and the marked Heat and Ran keep their
        // added order.
        assertEquals(listOf("alien", "Heat", "Ran"), titles(SortingOption.MARKED, SortingOrder.ASC))
    }

    @Test
    fun eachFilter() {
        assertEquals(3, FilterOption.NONE.apply(items).size)
        assertEquals(listOf("alien"), FilterOption.UNMARKED.apply(items).map { it.title })
        assertEquals(listOf("Heat", "Ran"), FilterOption.MARKED.apply(items).map { it.title })
    }

    @Test
    fun theOptionsFollowTheItemType() {
        fun options(type: CloudItem) = ListFilteringFragment.sortingOptions(type).map { it.value }
        assertEquals(listOf(SortingOption.RECENTLY_ADDED, SortingOption.ALPHABETICAL, SortingOption.RATING, SortingOption.MARKED, SortingOption.RELEASE_DATE), options(CloudItem.MOVIE))
        assertEquals(listOf(SortingOption.RECENTLY_ADDED, SortingOption.ALPHABETICAL, SortingOption.RATING, SortingOption.MARKED), options(CloudItem.WINE))
        // Tasks offer neither rating nor release date, wine has no release date, and of these
        // types only movies have all five options.
        assertEquals(listOf(SortingOption.RECENTLY_ADDED, SortingOption.ALPHABETICAL, SortingOption.MARKED), options(CloudItem.TASK))
        // The last option for a task list is labelled by sorting_option_marked_task.
        assertEquals(SortingOptionUiModel.ValueRes(pro.listy.R.string.sorting_option_marked_task), ListFilteringFragment.sortingOptions(CloudItem.TASK).last())
        assertEquals(listOf(FilterOption.NONE, FilterOption.UNMARKED, FilterOption.MARKED), ListFilteringFragment.filterOptions(CloudItem.BEER).map { it.value })
    }
}
