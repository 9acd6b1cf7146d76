/*
 * Defines how an item's header image is bound, with onBindDetail as an optional no-op hook, plus
 * hideItemDetail, which every binder uses when there is no image.
 */
package app.itemdetail

import android.view.View
import app.databinding.ItemDetailBinding
import app.url.ItemDetailState
import pro.listy.presentationcommon.model.ItemUiModel

interface ItemImageBinder {

    fun bind(binding: ItemDetailBinding, item: ItemUiModel, state: ItemDetailState)

    fun onBindDetail(binding: ItemDetailBinding, state: ItemDetailState) {}
}

/**
 * Hides the image header of the item detail.
 */
fun hideItemDetail(binding: ItemDetailBinding) {
    with(binding) {
        icon.visibility = View.GONE
        coverWrapper.visibility = View.GONE
        image.setPadding(0, 0, 0, 0)
        // The resize is posted so the app bar has a measured height, and offset 0 makes the cover
        // exactly as tall as the app bar.
        appBar.post(CoverHeightRunnable(this, appBar, 0))
    }
}
