/*
 * Acts as a single two-argument callback whose behavior is chosen by kind, and target must match
 * that kind or the cast throws. Kind 0 is composable content: it builds sorting and filter choices
 * per item type from the fragment's args, reuses or rebuilds two remembered callbacks, and passes
 * everything to ListFilteringScreen. Kind 1 takes a set of changed keys and, under the s2_2
 * instance's lock and only when its state is at least Idle, records them into that instance's
 * invalidation set. It then resumes the continuation returned by A after the lock is released. Any
 * other kind searches a character sequence for the next of target's characters.
 */
package app.listfiltering

import app.callbacks.ItemClickCallback
import app.handlers.SortingSettingsHandler
import app.state.s2_2
import pro.listy.R
import pro.listy.presentation.listfilters.ListFilteringFragment
import pro.listy.presentationcommon.model.filtering.FilterOptionUiModel
import pro.listy.presentationcommon.model.sorting.SortingOptionUiModel
import pro.listy.presentationcommon.model.sorting.SortingOrderUiModel
import w.j0_2
import w.u0_2

/**
 * kind is read only inside invoke; 0 and 1 select fixed branches, and every other value, negatives
 * included, falls through to the character search.
 */
class ListFilteringLambda(val target: Any, val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            // first must be the composer and second the changed-flags integer; any other argument
            // types throw ClassCastException here.
            val composer = first as k1.m_2
            val changed = second as Int
            // The body runs only when D returns true; its second argument is false only when the
            // low two bits of changed equal 2, so changed 2 gives false while 0 or 3 give true.
            if (composer.D(changed and 1, (changed and 3) != 2)) {
                val f = target as ListFilteringFragment
                val compactLayout = f.isCompactLayout()
                // reading the lateinit provider fails fast when it has not been injected yet
                f.sortingOptionsProvider
                // There are 18 ordinals, 0 to 17, and each list starts with First and Second and
                // includes that type's marked string as a ValueRes. Types 1, 3, 4, 8, 9, 11 and 14
                // also have Third before it and Fourth after it, giving five items. Types 7, 16
                // and 17 add only Third, giving four, and the rest have three. Any other ordinal
                // throws NoWhenBranchMatchedException, so a new item type needs a branch here and
                // in the filter when below.
                val sortingOptions: List<SortingOptionUiModel> = when (f.args.itemType.value.ordinal) {
                    0 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.list_test_prop_marked)
                    )
                    1 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.Third,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.sorting_option_marked_movie),
                        SortingOptionUiModel.Fourth
                    )
                    2 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.sorting_option_marked_task)
                    )
                    3 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.Third,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.sorting_option_marked_book),
                        SortingOptionUiModel.Fourth
                    )
                    4 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.Third,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.sorting_option_marked_tv_show),
                        SortingOptionUiModel.Fourth
                    )
                    5 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.sorting_option_marked)
                    )
                    6 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.list_recipes_prop_marked)
                    )
                    7 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.Third,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.list_apps_prop_marked)
                    )
                    8 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.Third,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.sorting_option_marked_videogame),
                        SortingOptionUiModel.Fourth
                    )
                    9 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.Third,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.list_manga_prop_marked),
                        SortingOptionUiModel.Fourth
                    )
                    10 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.list_musicalbums_prop_marked)
                    )
                    11 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.Third,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.list_anime_prop_marked),
                        SortingOptionUiModel.Fourth
                    )
                    12 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.list_musicsongs_prop_marked)
                    )
                    13 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.list_podcasts_prop_marked)
                    )
                    14 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.Third,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.list_boardgames_prop_marked),
                        SortingOptionUiModel.Fourth
                    )
                    15 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.list_musicartists_prop_marked)
                    )
                    16 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.Third,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.list_wines_prop_marked)
                    )
                    17 -> listOf(
                        SortingOptionUiModel.First,
                        SortingOptionUiModel.Second,
                        SortingOptionUiModel.Third,
                        SortingOptionUiModel.ValueRes.withValueRes(R.string.list_beers_prop_marked)
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
                // The preselected option and order are taken from args as they are, rather than
                // derived from the list built above.
                val selectedSorting: SortingOptionUiModel = f.args.sortingOption
                val sortingOrder: SortingOrderUiModel = f.args.sortingOrder
                // reading the lateinit provider fails fast when it has not been injected yet
                f.filterOptionsProvider
                // Every filter list has exactly three entries: First, Second and the same marked
                // string resource used by the matching sorting branch. For example, ordinal 16
                // uses the wines resource in both lists. The 0 to 17 range is the same, and
                // anything else throws.
                val filterOptions: List<FilterOptionUiModel> = when (f.args.itemType.value.ordinal) {
                    0 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.list_test_prop_marked)
                    )
                    1 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.sorting_option_marked_movie)
                    )
                    2 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.sorting_option_marked_task)
                    )
                    3 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.sorting_option_marked_book)
                    )
                    4 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.sorting_option_marked_tv_show)
                    )
                    5 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.sorting_option_marked)
                    )
                    6 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.list_recipes_prop_marked)
                    )
                    7 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.list_apps_prop_marked)
                    )
                    8 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.sorting_option_marked_videogame)
                    )
                    9 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.list_manga_prop_marked)
                    )
                    10 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.list_musicalbums_prop_marked)
                    )
                    11 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.list_anime_prop_marked)
                    )
                    12 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.list_musicsongs_prop_marked)
                    )
                    13 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.list_podcasts_prop_marked)
                    )
                    14 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.list_boardgames_prop_marked)
                    )
                    15 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.list_musicartists_prop_marked)
                    )
                    16 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.list_wines_prop_marked)
                    )
                    17 -> listOf(
                        FilterOptionUiModel.First,
                        FilterOptionUiModel.Second,
                        FilterOptionUiModel.ValueRes.withValueRes(R.string.list_beers_prop_marked)
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
                val selectedFiltering: FilterOptionUiModel = f.args.filterOption
                // The state is rebuilt on every pass that reaches this point, with arguments in
                // this order: sorting options, selected sorting, order, filter options, selected
                // filter.
                val state = ListFilteringState(sortingOptions, selectedSorting, sortingOrder, filterOptions, selectedFiltering)

                // remembered callbacks are recreated only when the fragment instance changes
                val itemClickChanged = composer.m(f)
                // k1.m_2.a_2.a marks a slot holding no value, so the first pass always builds the
                // callback, whatever m reported.
                var itemClick = composer.g()
                val empty = k1.m_2.a_2.a
                if (itemClickChanged || itemClick === empty) {
                    // The new callback is passed to F. The same m, g, F sequence is then repeated
                    // for the sorting handler, each with its own check against f.
                    itemClick = ItemClickCallback(f, 2)
                    composer.F(itemClick)
                }
                // g returns an untyped value, so the stored callback is cast to Function1 before
                // it reaches the screen.
                val onItemClick = itemClick as Function1<*, *>
                val sortingSettingsChanged = composer.m(f)
                var sortingSettings = composer.g()
                if (sortingSettingsChanged || sortingSettings === empty) {
                    sortingSettings = SortingSettingsHandler(f, 1)
                    composer.F(sortingSettings)
                }
                // 0 is passed as the changed flags for the screen call.
                ListFilteringScreen(compactLayout, state, onItemClick, sortingSettings as Function1<*, *>, composer, 0)
            } else {
                // Reached when D returned false; ListFilteringScreen is not called in this pass.
                composer.x()
            }
            Unit
        }
        1 -> {
            // target must be the s2_2 instance and first a set of changed keys; second is not used
            // in this branch.
            val r = target as s2_2
            val keys = first as Set<*>

            // The lock on r.c covers the state check, every insertion into r.h and the call to A.
            // The continuation this yields is resumed only after the block exits, so resumed code
            // never runs while this lock is held.
            val continuation: uu.h_2<Unit>? = synchronized(r.c) {
                // This relies on the ordering of s2_2.d_2 values: at Idle or any later value the
                // keys are recorded, while below Idle the block yields null and the keys are
                // dropped.
                if ((r.u.value as s2_2.d_2) >= s2_2.d_2.Idle) {
                    @Suppress("UNCHECKED_CAST")
                    val invalidations = r.h as j0_2<Any?>
                    // For m1.e_2 sets the loop reads the backing arrays directly instead of using
                    // an iterator; both paths apply the same filter to each element.
                    if (keys is m1.e_2<*>) {
                        // walks the occupied slots of the backing scatter set, eight per metadata word
                        val storage: u0_2<*> = keys.w
                        val elements = storage.b
                        val metadata = storage.a
                        // Only metadata words 0 through size minus 2 are scanned; with a one-word
                        // array lastIndex is -1 and no element is visited.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                // The mask holds the top bit of each of the eight bytes. A byte
                                // sets its bit in the result only when its own top bit is set and
                                // its lowest bit is clear. The word is therefore skipped only when
                                // all eight bytes match that pattern; otherwise its bytes are
                                // checked one by one.
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // count is 8 for every word before lastIndex and 7 on
                                    // lastIndex itself. With lastIndex 3 and i 1, (1 - 3).inv() is
                                    // 1, which shifts to 0 and gives count 8. With i 3, (0).inv()
                                    // is -1, which shifts to 1 and gives count 7.
                                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until count) {
                                        // A byte below 128 has its top bit clear, and only such
                                        // bytes select an element, found at index i times 8 plus
                                        // j.
                                        if ((slot and 0xffL) < 128L) {
                                            val element = elements[(i shl 3) + j]
                                            // Elements of type v1.f0_2 are recorded only when n(1)
                                            // returns true; every other element is always
                                            // recorded.
                                            if (element !is v1.f0_2 || element.n(1)) {
                                                invalidations.d(element)
                                            }
                                        }
                                        // Shifting brings the next byte into the low eight bits,
                                        // in step with j moving to the next element.
                                        slot = slot shr 8
                                    }
                                    // A count below 8 occurs only on lastIndex, so this ends the
                                    // scan after the final word.
                                    if (count != 8) {
                                        break
                                    }
                                }
                                // This ends the scan when the final word was skipped by the mask
                                // test and the inner loop never ran.
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                    } else {
                        // Any other Set is iterated directly with the same rule: v1.f0_2 elements
                        // whose n(1) is false are skipped.
                        for (element in keys) {
                            if (element is v1.f0_2 && !element.n(1)) {
                                continue
                            }
                            invalidations.d(element)
                        }
                    }
                    // The value returned by A becomes the continuation to resume; it is still
                    // obtained under the lock and may be null.
                    app.util.linkedmap.A()
                } else {
                    null
                }
            }

            // Resuming with Unit happens outside the synchronized block; a null continuation means
            // nothing is resumed.
            continuation?.resumeWith(Result.success(Unit))
            Unit
        }
        else -> {
            val sequence = first as CharSequence
            val startIndex = second as Int
            // The search is case-sensitive, since ignoreCase is false, and finds the first
            // position at or after startIndex that holds any char of target. For example, "a,b;c"
            // with target [',', ';'] and startIndex 2 gives 3.
            val index = sequence.indexOfAny(target as CharArray, startIndex, false)
            // Each match is a single character, so the length is always 1, as in Pair(3, 1); a
            // search with no match yields null.
            if (index < 0) null else Pair(index, 1)
        }
    }
}
