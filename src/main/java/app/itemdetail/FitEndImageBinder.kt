/*
 * Binds the item detail header for images scaled whole and aligned to the bottom-right end of
 * their box. bind hides the header through hideItemDetail when the state is not visible or the URL
 * is null or blank. Otherwise it shows the icon and cover, loads the image, and sizes the spacer
 * and image container. onBindDetail separately pushes the content layout down by a dimension
 * margin.
 */
package app.itemdetail

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ItemDetailBinding
import app.ui2.dpToPx
import app.ui2.getDimensionPixelSize2
import app.ui2.loadImage
import app.url.ItemDetailState
import pro.listy.R
import pro.listy.presentationcommon.model.ItemUiModel

class FitEndImageBinder : ItemImageBinder {
    override fun bind(
        binding: ItemDetailBinding,
        item: ItemUiModel,
        state: ItemDetailState
    ) {
        val imageUrl = item.imageUrl
        // An empty or whitespace-only URL counts as no image, so nothing is loaded and the header
        // is collapsed.
        if (!state.isVisible || imageUrl.isNullOrBlank()) {
            hideItemDetail(binding)
            return
        }
        with(binding) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(item.type.iconRes)
            coverWrapper.visibility = View.VISIBLE
            val root = binding.root
            with(image) {
                // FIT_END keeps the image's aspect ratio and whole extent, aligned to the bottom
                // and right edges.
                scaleType = ImageView.ScaleType.FIT_END
                loadImage(this, imageUrl, {}, {})
            }
            with(spacer) {
                with(layoutParams) {
                    height = root.dpToPx(100f)
                    spacer.layoutParams = this
                }
            }
            with(imageContainer.layoutParams) {
                height =
                    root.getDimensionPixelSize2(R.dimen.item_detail_image_height_dependent)
                imageContainer.layoutParams = this
            }
            appBar.targetElevation = 8f
            // Each visible bind registers another listener, and FitEndOffsetListener then handles
            // the app bar's scroll offset changes for this binding.
            appBar.addOnOffsetChangedListener(FitEndOffsetListener(binding))
        }
    }

    override fun onBindDetail(binding: ItemDetailBinding, state: ItemDetailState) {
        with(binding) {
            // The cast requires contentLayout's parent to be a ConstraintLayout. Reassigning the
            // params applies the new top margin, and it is set whenever this is called, without
            // checking state.isVisible.
            with(contentLayout.layoutParams as ConstraintLayout.LayoutParams) {
                topMargin = root.getDimensionPixelSize2(R.dimen.item_detail_image_dependent_margin)
                contentLayout.layoutParams = this
            }
        }
    }
}
