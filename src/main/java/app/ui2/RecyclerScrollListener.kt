/*
 * Adapter observer that, on each insertion, scrolls so the first inserted item sits flush at the
 * top; it requires a LinearLayoutManager.
 */
package app.ui2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollListener(val recyclerView: RecyclerView) :
    RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(positionStart, 0)
    }
}
