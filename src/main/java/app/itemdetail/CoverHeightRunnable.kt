/*
 * Resizes the cover wrapper to the app bar's current height plus a fixed offset whenever it runs,
 * for example when posted to the app bar.
 */
package app.itemdetail

import app.databinding.ItemDetailBinding
import com.google.android.material.appbar.AppBarLayout

class CoverHeightRunnable(
    private val itemBinding: ItemDetailBinding,
    private val appBar: AppBarLayout,
    private val offset: Int
) : Runnable {
    override fun run() {
        val params = itemBinding.coverWrapper.layoutParams
        params.height = appBar.height + offset
        // Reassigning the params makes the view request a new layout, which changing the height
        // field alone does not do.
        itemBinding.coverWrapper.layoutParams = params
    }
}
