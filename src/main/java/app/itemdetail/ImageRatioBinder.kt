/*
 * Binds the item detail header so the image is stretched into a box whose ratio comes from a
 * string resource. For a visible state with a non-blank URL, it shows the icon and cover and gives
 * the cover wrapper and image container the same vertical height. It then sets the content
 * layout's dimensionRatio from ratioRes, loads the image and registers a RatioOffsetListener.
 * Otherwise it defers to hideItemDetail.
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
 * ratioRes is a string resource id, read with getViewString into ConstraintLayout's
 * dimensionRatio, whose format is width:height.
 */
class ImageRatioBinder(
    private val ratioRes: Int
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
            // One height is shared by the cover wrapper and image container so the two line up.
            val height = root.getDimensionPixelSize2(R.dimen.item_detail_image_height_vertical)
            with(coverWrapper) {
                with(layoutParams) {
                    this.height = height
                }
            }
            // The cast requires imageContainer's parent to be an AppBarLayout. Reassigning the
            // params triggers a new layout with the height.
            with(imageContainer.layoutParams as AppBarLayout.LayoutParams) {
                this.height = height
                imageContainer.layoutParams = this
            }
            with(contentLayout.layoutParams as ConstraintLayout.LayoutParams) {
                dimensionRatio = root.getViewString(ratioRes)
            }
            with(image) {
                // FIT_XY stretches the image to fill the view on both axes and ignores its aspect
                // ratio.
                scaleType = ImageView.ScaleType.FIT_XY
                loadImage(this, imageUrl, {}, {})
            }
            with(spacer) {
                layoutParams.height = root.dpToPx(100f)
                layoutParams = layoutParams
            }
            appBar.targetElevation = 8f
            // The listener is added on every visible bind and reacts to the app bar's scroll
            // offset using this binding.
            appBar.addOnOffsetChangedListener(RatioOffsetListener(binding))
        }
    }
}
