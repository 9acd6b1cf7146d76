/*
 * Binds the item detail header for images shown whole inside a padded box over a placeholder
 * background. For a visible state with a non-blank URL, it shows the icon and cover and applies
 * the vertical height to the cover wrapper and image container. It also sets the vertical ratio on
 * the content layout, fills the background from placeholderRes, then loads the image and registers
 * a VerticalOffsetListener. Otherwise it calls hideItemDetail, which also clears the padding set
 * here.
 */
package app.itemdetail

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ItemDetailBinding
import app.ui2.dpToPx
import app.ui2.getDimensionPixelSize2
import app.ui2.getViewString
import app.ui2.loadImage
import app.url.ItemDetailState
import com.google.android.material.appbar.AppBarLayout
import pro.listy.R
import pro.listy.presentationcommon.model.ItemUiModel

/**
 * placeholderRes is a drawable resource id, loaded with Context.getDrawable as the background
 * behind the image.
 */
class VerticalImageBinder(
    private val placeholderRes: Int
) : ItemImageBinder {
    override fun bind(
        binding: ItemDetailBinding,
        item: ItemUiModel,
        state: ItemDetailState
    ) {
        val imageUrl = item.imageUrl
        if (!state.isVisible || imageUrl.isNullOrBlank()) {
            hideItemDetail(binding)
            return
        }
        with(binding) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(item.type.iconRes)
            coverWrapper.visibility = View.VISIBLE
            val root = binding.root
            val height = root.getDimensionPixelSize2(R.dimen.item_detail_image_height_vertical)
            with(coverWrapper) {
                layoutParams.height = height
            }
            with(imageContainer.layoutParams as AppBarLayout.LayoutParams) {
                this.height = height
                imageContainer.layoutParams = this
            }
            with(contentLayout.layoutParams as ConstraintLayout.LayoutParams) {
                dimensionRatio = root.getViewString(R.string.image_ratio_vertical)
            }
            background.background = root.context.getDrawable(placeholderRes)
            with(image) {
                // CENTER_INSIDE only scales the image down, never up, and keeps it centered with
                // its aspect ratio inside the padding.
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                // The same normal padding goes on all four sides. hideItemDetail resets it to
                // zero, so a later hidden bind leaves no inset.
                val padding = root.getDimensionPixelSize2(R.dimen.normal_padding)
                setPadding(
                    padding,
                    padding,
                    padding,
                    padding
                )
                loadImage(this, imageUrl, {}, {})
            }
            with(spacer) {
                with(layoutParams) {
                    this.height = root.dpToPx(100f)
                    spacer.layoutParams = this
                }
            }
            appBar.targetElevation = 8f
            // Each visible bind adds another offset listener to the app bar, tied to this binding.
            appBar.addOnOffsetChangedListener(VerticalOffsetListener(binding))
        }
    }
}
