package app.ui2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollListener(val recyclerView: RecyclerView) :
    RecyclerView.h_2() {
    /**
     * Jumps to positionStart at zero offset; any other layout manager fails the cast.
     */
    override fun d(positionStart: Int, itemCount: Int) {
        (recyclerView.layoutManager as LinearLayoutManager).k1(positionStart, 0)
    }
}
