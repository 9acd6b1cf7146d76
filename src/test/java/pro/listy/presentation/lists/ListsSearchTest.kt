/*
 * Unit-tests ListsViewModel.search without any screen. The view model is built by hand from the
 * component's repository, tracker and entitlement manager, plus freshly constructed collaborators.
 * Lists are given to it directly through its items property, and results are read from
 * searchStateExposed. found runs one search and returns the ids of the matching lists in order.
 */
package pro.listy.presentation.lists

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import config.ConfigProvider
import favourites.FavouritesRepository
import image.ImageLoader
import interactor.ListsInteractor
import mapper.ItemMapper
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.CustomApplication
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.domain.usecase.lists.DeleteList
import sharing.ShareHelper
import sync.SyncManager
import ui.ListUiModel
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ListsSearchTest {

    private val component = ApplicationProvider.getApplicationContext<CustomApplication>().component
    private val repository = component.listsRepositoryProvider.get()
    private val viewModel = ListsViewModel(
        SavedStateHandle(), repository, FavouritesRepository(), ItemMapper(), ListsInteractor(), DeleteList(repository),
        component.analyticsTrackerProvider.get(), component.entitlementManagerProvider.get(), ConfigProvider(), ShareHelper(), ImageLoader(), SyncManager(), Navigator(),
    )

    /**
     * Builds a book list model whose items are the given vararg, so a list can be matched through
     * its items.
     */
    private fun list(id: Long, name: String, description: String = "", vararg items: Item) =
        ListUiModel(id, name, description, CloudItem.BOOK, "", items.toList())

    private fun found(term: String): List<Long> {
        viewModel.search(term)
        // The state is read right after search returns, so the result must already be set by then.
        return viewModel.searchStateExposed.value!!.lists.map { it.id }
    }

    @Test
    fun aSearchMatchesNamesDescriptionsAndItemsIgnoringCase() {
        val dune = Item(title = "Dune", author = "Frank Herbert", type = CloudItem.BOOK, creation = Date(1), update = Date(1))
        viewModel.items = listOf(list(1, "Films"), list(2, "Reading", "Novels to buy"), list(3, "Misc", "", dune))
        // "fIL" matches only Films, by name, whatever the case.
        assertEquals(listOf(1L), found("fIL"))
        // "novels" matches only through the description "Novels to buy".
        assertEquals(listOf(2L), found("novels"))
        // "herbert" matches only through the author of the item Dune in Misc.
        assertEquals(listOf(3L), found("herbert"))
        // An empty term keeps every list, in the order given.
        assertEquals(listOf(1L, 2L, 3L), found(""))
        assertEquals(emptyList<Long>(), found("zzz"))
        // A search with no match also sets the empty flag.
        assertTrue(viewModel.searchStateExposed.value!!.empty)
    }

    @Test
    fun beforeTheListsAreLoadedASearchFindsNothing() {
        // Before items is ever assigned, even the empty term finds nothing and the state reports
        // empty.
        assertEquals(emptyList<Long>(), found(""))
        assertTrue(viewModel.searchStateExposed.value!!.empty)
    }
}
