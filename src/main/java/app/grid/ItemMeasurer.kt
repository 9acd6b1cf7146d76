/*
 * Schedules prefetch work for one grid line and returns the handles, which the drag handler stores
 * so it can cancel them or mark them urgent. It reads the lookahead result when one exists,
 * otherwise the current layout result, and asks its prefetchInfo for the pairs belonging to the
 * given line, scheduling one request per pair.
 */
package app.grid

import app.gestures.Axis
import app.layout.PrefetchScheduler
import app.snapshot.StateSnapshot

class ItemMeasurer(val state: GridScrollState) {
    public fun measureItems(index: Int): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        val read = StateSnapshot.current()
        val readObserver = if (read != null) read.readObserver() else null
        // State reads below happen between enterUntracked and exitUntracked; the finally block
        // restores the saved observer even if scheduling throws.
        val previousReadObserver = StateSnapshot.enterUntracked(read)
        try {
            val hiddenLayout =
                if (this.state.hasLookahead) this.state.lookaheadResult else this.state.layoutResultState.value as GridMeasureResult?
            if (hiddenLayout != null) {
                var listSize = 1
                val prefetchInfo = hiddenLayout.prefetchInfo.invoke(index)
                val size = prefetchInfo.size
                for (i in 0 until size) {
                    val pair = prefetchInfo[i]
                    list.add(
                        state.prefetchScheduler.schedule(
                            pair.first,
                            pair.second.packedValue,
                            false,
                            { result: PrefetchScheduler.Result ->
                                var mainSize = 0
                                // The callback sums each result entry's main-axis size, using the
                                // low 32 bits for vertical grids and the high 32 bits for
                                // horizontal ones.
                                for (i2 in 0 until result.count()) {
                                    mainSize += (if (hiddenLayout.axis == Axis.Vertical) result.sizeAt(i2) and 0xffffffffL
                                    else result.sizeAt(i2) shr 32).toInt()
                                }
                                val results: ArrayList<Int>? = null
                                results?.add(mainSize)
                                if (listSize != prefetchInfo.size) {
                                    listSize++
                                }
                            }),
                    )
                }
            }
        } finally {
            StateSnapshot.exitUntracked(read, previousReadObserver, readObserver)
        }
        return list
    }
}
