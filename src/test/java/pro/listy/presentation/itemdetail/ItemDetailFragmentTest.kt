/*
 * Opens a recipe item through the real screens of MainActivity and checks its detail. It covers
 * the header image and cover, the tab titles built from the item's properties, and the ingredient
 * rows split from one comma-separated value. The list and item are written into the repositories
 * before the activity starts, and the database is closed after the activity is finished.
 */
package pro.listy.presentation.itemdetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.lists.ListCreationParams
import com.google.android.material.tabs.TabLayout
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.presentation.MainActivity
import pro.listy.presentation.awaitUntil

@RunWith(RobolectricTestRunner::class)
class ItemDetailFragmentTest {

    private val component = ApplicationProvider.getApplicationContext<CustomApplication>().component

    @Test
    fun tappingARecipeShowsItsHeaderAndItsIngredients() = runBlocking {
        component.preferencesStoreProvider.get().writeBoolean("onboarding", true)
        val dinner = component.listsRepositoryProvider.get().createList(ListCreationParams("Dinner", CloudItem.RECIPE, Date(1), Date(1), 0))
        // The keys INGREDIENTS and STEPS are expected as the two tabs. Each value is one
        // comma-separated string.
        val properties = mapOf("INGREDIENTS" to "eggs, flour, milk", "STEPS" to "mix, fry")
        // A non-blank cover keeps cover_wrapper visible. ItemImageBindersTest shows the header
        // hidden for a blank or null cover.
        component.itemsRepositoryProvider.get().addItem(dinner, Item(title = "Pancakes", cover = "file:///pancakes.jpg", properties = properties, type = CloudItem.RECIPE, creation = Date(1), update = Date(1)))
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val lists = activity.findViewById<RecyclerView>(R.id.lists)
            awaitUntil { lists.childCount == 1 }
            lists.getChildAt(0).performClick()
            awaitUntil { activity.findViewById<RecyclerView>(R.id.items)?.childCount == 1 }
            activity.findViewById<RecyclerView>(R.id.items).getChildAt(0).performClick()
            awaitUntil { activity.findViewById<TextView>(R.id.item_detail_title)?.text == "Pancakes" }
            // A recipe's header fits its image to the end.
            assertEquals(ImageView.ScaleType.FIT_END, activity.findViewById<ImageView>(R.id.image).scaleType)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cover_wrapper).visibility)
            val tabs = activity.findViewById<TabLayout>(R.id.tabs)
            // Reads the tab titles in tab order and expects "Ingredients" and then "Steps".
            assertEquals(listOf("Ingredients", "Steps"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            // Returns null while recyclerView is not yet in the layout, so the awaitUntil below
            // keeps polling instead of failing on a missing list.
            fun rows() = activity.findViewById<RecyclerView>(R.id.recyclerView)?.let { list ->
                (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.itemText).text.toString() }
            }
            // "eggs, flour, milk" must be split on commas and trimmed into three rows, which is
            // the ingredients tab's content.
            awaitUntil { rows() == listOf("eggs", "flour", "milk") }
        }
        component.databaseProvider.get().close()
    }
}
