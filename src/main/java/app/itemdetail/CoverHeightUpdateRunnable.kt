/*
 * Sets the cover wrapper's height to the app bar's height plus a fixed offset when run, mutating
 * its existing layout params.
 */
package app.itemdetail

import app.databinding.ItemDetailBinding
import com.google.android.material.appbar.AppBarLayout

class CoverHeightUpdateRunnable(
    private val itemBinding: ItemDetailBinding,
    private val appBar: AppBarLayout,
    private val offset: Int
) : Runnable {
    override fun run() {
        with(itemBinding.coverWrapper) {
            layoutParams.height = appBar.height + offset
            // The self-assignment goes through setLayoutParams, so the view requests a layout with
            // the changed height.
            layoutParams = layoutParams
        }
    }
}
