/*
 * Tests ItemDetailFragment's per-type header binders and ItemUiModel's attribute helpers without
 * starting an activity. header inflates a fresh ItemDetailBinding, picks the binder for a type
 * with imageBinderOf, and calls bind and then onBindDetail on the same binding. The tests then
 * read scale type, padding, layout-param ratio and visibility from the result.
 */
package pro.listy.presentation.itemdetail

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import app.databinding.ItemDetailBinding
import app.url.ItemDetailState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.presentationcommon.model.ItemTypeUiModel
import pro.listy.presentationcommon.model.ItemUiModel
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ItemImageBindersTest {

    /**
     * Inflation goes through the app theme, so theme attributes used by the layout resolve.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    /**
     * Only the type, the properties and the cover vary between calls. A null cover becomes an
     * empty imageUrl.
     */
    private fun item(type: CloudItem, cover: String?, properties: Map<String, String> = emptyMap()) = ItemUiModel(
        1, "Title", "", "", false, false, Date(1), properties, ItemTypeUiModel(type, type.name, R.drawable.ic_item_type, ""), imageUrl = cover.orEmpty(),
    )

    private fun header(type: CloudItem, cover: String? = "file:///cover.jpg", visible: Boolean = true): ItemDetailBinding {
        val binding = ItemDetailBinding.inflate(LayoutInflater.from(context), null, false)
        val binder = ItemDetailFragment.imageBinderOf(type)
        // Both calls get an ItemDetailState with the same visibility, and bind runs before
        // onBindDetail.
        binder.bind(binding, item(type, cover), ItemDetailState(visible))
        binder.onBindDetail(binding, ItemDetailState(visible))
        return binding
    }

    /**
     * dimensionRatio is ConstraintLayout's string form, so ratios are compared as text such as
     * "0.667", "1" or "1.5".
     */
    private fun ratio(binding: ItemDetailBinding) = (binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio

    /**
     * Expected sizes are read from the same resources the layout uses, so the checks follow the
     * dimen values rather than fixed pixels.
     */
    private fun px(dimen: Int) = context.resources.getDimensionPixelSize(dimen)

    @Test
    fun eachTypeLaysItsHeaderOut() {
        val wine = header(CloudItem.WINE)
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, wine.image.scaleType)
        assertEquals(px(R.dimen.normal_padding), wine.image.paddingTop)
        // Wine and movie share the "0.667" ratio. Album is square at "1", and link is wider at
        // "1.5".
        assertEquals("0.667", ratio(wine))

        val album = header(CloudItem.ALBUM)
        assertEquals(ImageView.ScaleType.FIT_XY, album.image.scaleType)
        assertEquals("1", ratio(album))
        assertEquals("1.5", ratio(header(CloudItem.LINK)))
        assertEquals("0.667", ratio(header(CloudItem.MOVIE)))

        val recipe = header(CloudItem.RECIPE)
        assertEquals(ImageView.ScaleType.FIT_END, recipe.image.scaleType)
        // The recipe header is the only case checked for a fixed image-container height and a top
        // margin on the content.
        assertEquals(px(R.dimen.item_detail_image_height_dependent), recipe.imageContainer.layoutParams.height)
        assertEquals(px(R.dimen.item_detail_image_dependent_margin), (recipe.contentLayout.layoutParams as ConstraintLayout.LayoutParams).topMargin)
        assertEquals(View.VISIBLE, recipe.coverWrapper.visibility)
    }

    @Test
    fun theHeaderHidesWithoutAnImageOrWhenNotShown() {
        // One case for each way of hiding the header: a cover that is only a space, a null cover,
        // and a state with visible set to false. The three cases use three different types.
        for (binding in listOf(header(CloudItem.MOVIE, cover = " "), header(CloudItem.WINE, cover = null), header(CloudItem.RECIPE, visible = false))) {
            assertEquals(View.GONE, binding.coverWrapper.visibility)
            assertEquals(View.GONE, binding.icon.visibility)
            // A hidden header also drops the top padding that the wine header had.
            assertEquals(0, binding.image.paddingTop)
        }
    }

    @Test
    fun aRecipesIngredientsAndStepsAreItsListAttributes() {
        val recipe = item(CloudItem.RECIPE, null, mapOf("INGREDIENTS" to "2 eggs, flour", "STEPS" to "Mix, Fry, ", "COOKING_TIME" to "20 min"))
        // "2 eggs, flour" splits into two trimmed entries. "Mix, Fry, " drops the empty piece
        // after its trailing comma. A missing key gives an empty list.
        assertEquals(listOf("2 eggs", "flour"), recipe.attributes("INGREDIENTS"))
        assertEquals(listOf("Mix", "Fry"), recipe.attributes("STEPS"))
        assertEquals(emptyList<String>(), recipe.attributes("TOOLS"))
        // attribute returns the single stored value unsplit.
        assertEquals("20 min", recipe.attribute("COOKING_TIME"))
    }
}
