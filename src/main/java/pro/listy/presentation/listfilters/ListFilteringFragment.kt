/*
 * A bottom sheet that builds its option lists from the list's item type and shows them in a
 * Compose screen. The state is Compose mutable state, so each copy that publish assigns redraws
 * the screen. Every choice, whether a sorting option, an order or a filter, publishes all three
 * current values under REQUEST_KEY, and the sheet stays open. The list detail also calls
 * sortingOptions and filterOptions to map its stored values back to options.
 */
package pro.listy.presentation.listfilters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.listfiltering.ListFilteringFragmentArgs
import app.listfiltering.ListFilteringScreen
import app.listfiltering.ListFilteringState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.CloudItem.*
import pro.listy.presentationcommon.model.filtering.FilterOptionUiModel
import pro.listy.presentationcommon.model.sorting.SortingOptionUiModel
import pro.listy.presentationcommon.model.sorting.SortingOrderUiModel

/** Sorting and filtering of a list's items; each choice goes back to the list detail as the REQUEST_KEY result. */
class ListFilteringFragment : BottomSheetDialogFragment() {

    /**
     * Lazy, so the arguments are read on first use, after the fragment has them.
     */
    val args by lazy { ListFilteringFragmentArgs.fromBundle(requireArguments()) }

    /**
     * Null until onCreateView; the content draws nothing while it is null.
     */
    private var state by mutableStateOf<ListFilteringState?>(null)

    /**
     * A height of 400 dp counts as compact; 480 dp and above does not.
     */
    fun isCompactLayout() = resources.configuration.screenHeightDp < COMPACT_HEIGHT_DP

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val type = args.itemType.value
        // Rebuilt from the arguments each time the view is created.
        state = ListFilteringState(sortingOptions(type), args.sortingOption, args.sortingOrder, filterOptions(type), args.filterOption)
        return ComposeView(requireContext()).apply {
            setContent { state?.let { ListFilteringScreen(isCompactLayout(), it, ::onItemClick, ::onSortingSettings) } }
        }
    }

    private fun onItemClick(option: Any) {
        val current = state!!
        // Any option that is not a SortingOptionUiModel is cast to FilterOptionUiModel; any other
        // type throws ClassCastException.
        publish(if (option is SortingOptionUiModel) current.copy(selectedSorting = option) else current.copy(selectedFiltering = option as FilterOptionUiModel))
    }

    private fun onSortingSettings(order: SortingOrderUiModel) = publish(state!!.copy(sortingOrder = order))

    private fun publish(newState: ListFilteringState) {
        state = newState
        // If no listener is active yet, the FragmentManager keeps the latest result for the key,
        // and a newer one replaces it.
        setFragmentResult(REQUEST_KEY, bundleOf(SORTING_OPTION to newState.selectedSorting, SORTING_ORDER to newState.sortingOrder, FILTER_OPTION to newState.selectedFiltering))
    }

    companion object {
        const val REQUEST_KEY = "list_filtering"
        const val SORTING_OPTION = "sorting_option"
        const val SORTING_ORDER = "sorting_order"
        const val FILTER_OPTION = "filter_option"
        private const val COMPACT_HEIGHT_DP = 480

        /** What marking an item means for each type (watched, read, done, ...). */
        private val markedLabels = mapOf(
            TEST to R.string.list_test_prop_marked, MOVIE to R.string.sorting_option_marked_movie,
            TASK to R.string.sorting_option_marked_task, BOOK to R.string.sorting_option_marked_book,
            TV_SHOW to R.string.sorting_option_marked_tv_show, LINK to R.string.sorting_option_marked,
            RECIPE to R.string.list_recipes_prop_marked, SOFTWARE to R.string.list_apps_prop_marked,
            VIDEO_GAME to R.string.sorting_option_marked_videogame, MANGA to R.string.list_manga_prop_marked,
            ALBUM to R.string.list_musicalbums_prop_marked, ANIME to R.string.list_anime_prop_marked,
            SONG to R.string.list_musicsongs_prop_marked, PODCAST to R.string.list_podcasts_prop_marked,
            BOARD_GAME to R.string.list_boardgames_prop_marked, ARTIST to R.string.list_musicartists_prop_marked,
            WINE to R.string.list_wines_prop_marked, BEER to R.string.list_beers_prop_marked,
        )

        /** Recently added, name and marked for every type; rating for rated types, release date for dated ones. */
        fun sortingOptions(type: CloudItem): List<SortingOptionUiModel> {
            // getValue throws for a type missing from markedLabels, so every CloudItem passed here
            // needs an entry.
            val marked = SortingOptionUiModel.ValueRes.withValueRes(markedLabels.getValue(type))
            return when (type) {
                // MOVIE gets five options with marked as the fourth, SOFTWARE gets four, and other
                // types such as TASK get three: First, Second and marked.
                MOVIE, BOOK, TV_SHOW, VIDEO_GAME, MANGA, ANIME, BOARD_GAME ->
                    listOf(SortingOptionUiModel.First, SortingOptionUiModel.Second, SortingOptionUiModel.Third, marked, SortingOptionUiModel.Fourth)
                SOFTWARE, WINE, BEER -> listOf(SortingOptionUiModel.First, SortingOptionUiModel.Second, SortingOptionUiModel.Third, marked)
                else -> listOf(SortingOptionUiModel.First, SortingOptionUiModel.Second, marked)
            }
        }

        /**
         * Three filters, with the last one labelled per type; the same getValue rule applies.
         */
        fun filterOptions(type: CloudItem): List<FilterOptionUiModel> =
            listOf(FilterOptionUiModel.First, FilterOptionUiModel.Second, FilterOptionUiModel.ValueRes.withValueRes(markedLabels.getValue(type)))
    }
}
