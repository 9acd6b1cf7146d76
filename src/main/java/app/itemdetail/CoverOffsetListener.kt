package app.itemdetail

import app.databinding.ItemDetailBinding
import com.google.android.material.appbar.AppBarLayout

/** Keeps the cover's height in step with the app bar as it collapses. */
class CoverOffsetListener(private val binding: ItemDetailBinding) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBar: AppBarLayout, verticalOffset: Int) {
        // Only a changed height is set: setting it lays the app bar out again, which calls this again.
        if (binding.coverWrapper.layoutParams.height != appBar.height + verticalOffset) {
            appBar.post(CoverHeightUpdateRunnable(binding, appBar, verticalOffset))
        }
    }
}

typealias FitEndOffsetListener = CoverOffsetListener
typealias RatioOffsetListener = CoverOffsetListener
typealias VerticalOffsetListener = CoverOffsetListener
