/*
 * Acts as one function object whose behaviour is chosen by kind. Kind 0 handles a drag on a
 * GridScrollState: it turns the drag into a scroll delta, tries to shift the current and lookahead
 * measure results in place and otherwise falls back to remeasurement, then in both cases schedules
 * and prioritises prefetching of the next line, returning the drag it consumed. Kind 1 resolves a
 * copied FontRequest, kind 2 applies a new TextValue to a TextFieldManager, and any other kind
 * stores a Bounds into a MutableValue.
 */
package app.grid

import app.fonts.FontRequest
import app.fonts.FontResolver
import app.geometry.Bounds
import app.gestures.Axis
import app.layout.PrefetchScheduler
import app.measure.ItemSizes
import app.state.MutableValue
import app.text.SelectionRange
import app.text.input.TextValue
import app.text.selection.HandleMode
import app.text.selection.TextFieldManager
import app.util.Preconditions
import kotlin.math.abs
import kotlin.math.roundToInt

class GridStateAction(val target: Any?, val kind: Int) : (Any?) -> Any? {
    public override fun invoke(obj: Any?): Any? =
        when (kind) {
            0 -> {
                // The drag is negated into a scroll delta and the result is negated back, so
                // callers get the consumed amount in their own sign.
                var dragAmount = (-(obj as Float))
                val state = target as GridScrollState
                // A delta toward an edge the state cannot scroll past is dropped, so the call
                // returns 0 and nothing is consumed.
                if (dragAmount < 0.0f && !state.canScrollForward() || dragAmount > 0.0f && !state.canScrollBackward()) {
                    dragAmount = 0.0f
                } else {
                    // pendingScroll must already be within half a pixel here; leftover pending
                    // scroll from an earlier pass fails through checkFailed.
                    if (!(abs(state.pendingScroll) <= 0.5f)) {
                        Preconditions.checkFailed("entered drag with non-zero pending scroll")
                    }
                    // Sub-pixel deltas build up in pendingScroll until they pass half a pixel,
                    // e.g. 0.3 then 0.3 gives 0.6, which rounds to 1 px and triggers a shift.
                    state.pendingScroll += dragAmount
                    if (abs(state.pendingScroll) > 0.5f) {
                        val preScrollToBeConsumed = state.pendingScroll
                        val toBeConsumed = preScrollToBeConsumed.roundToInt()

                        // try to apply the scroll to the current result without a full remeasure
                        val currentResult = state.layoutResultState.value as GridMeasureResult
                        // A null from shiftedBy sends the scroll to the remeasure branch below;
                        // the second argument is true only when there is no lookahead pass.
                        var newItem = currentResult.shiftedBy(toBeConsumed, !state.hasLookahead)
                        if (newItem != null) {
                            val lookahead = state.lookaheadResult
                            // With a lookahead result both must shift: if the lookahead shift
                            // yields null, newItem is cleared and the remeasure branch runs even
                            // though the current result shifted.
                            if (lookahead != null) {
                                val shiftedLookahead = lookahead.shiftedBy(toBeConsumed, true)
                                if (shiftedLookahead != null) {
                                    state.lookaheadResult = shiftedLookahead
                                } else {
                                    newItem = null
                                }
                            }
                        }
                        val measurer = state.itemMeasurer
                        val prefetchHandle = state.prefetchStrategy
                        if (newItem != null) {
                            state.applyMeasureResult(newItem, state.hasLookahead, true)
                            state.remeasureState.value = Unit
                            // offset is the part of pendingScroll consumed since it was read; its
                            // sign gives the scroll direction for prefetching.
                            val offset = preScrollToBeConsumed - state.pendingScroll
                            if (state.prefetchingEnabled) {
                                if (!newItem.visibleItems().isEmpty()) {
                                    // A negative offset means forward, matching the
                                    // canScrollForward check on negative deltas above.
                                    val forward = offset < 0.0f
                                    val nextIndex = prefetchHandle.targetLineIndex(newItem, forward)
                                    val itemOffset = prefetchHandle.targetItemIndex(newItem, forward)
                                    // Prefetching is skipped when the target item index falls
                                    // outside 0 until totalItemsCount.
                                    val indexIsWithinBounds =
                                        itemOffset >= 0 && itemOffset < newItem.totalItemsCount()
                                    if (indexIsWithinBounds) {
                                        val handles = prefetchHandle.handles
                                        // Handles are replaced only when the target line changed
                                        // and is non-negative; if the direction also flipped, the
                                        // old handles are cancelled first.
                                        if (nextIndex != prefetchHandle.currentLineIndex && nextIndex >= 0) {
                                            if (prefetchHandle.wasScrollingForward != forward) {
                                                val content = handles.content
                                                val count = handles.size
                                                for (index in 0 until count) {
                                                    (content[index] as PrefetchScheduler.Handle).cancel()
                                                }
                                            }
                                            prefetchHandle.wasScrollingForward = forward
                                            prefetchHandle.currentLineIndex = nextIndex
                                            handles.clear()
                                            val list = measurer.measureItems(nextIndex)
                                            handles.addAll(handles.size, list)
                                        }
                                        if (forward) {
                                            // Vertical grids take the low 32 bits and horizontal
                                            // grids the high 32 bits, e.g. 0x0000000A_00000014
                                            // gives 20 vertically and 10 horizontally.
                                            val lastItem = newItem.visibleItems().last()
                                            // main-axis part of the packed item offset
                                            val pos =
                                                (if (newItem.orientation() == Axis.Vertical) lastItem.offset() and 0xffffffffL
                                                else lastItem.offset() shr 32).toInt()
                                            val itemSize = newItem.itemSpacing()
                                            // This is how far the last visible item plus spacing
                                            // extends past the viewport end, e.g. size 100 at 950
                                            // with spacing 8 and end 1000 gives 58.
                                            val positionMainAxis =
                                                ItemSizes.mainAxisSize(
                                                    lastItem,
                                                    newItem.orientation(),
                                                ) + pos + itemSize - newItem.viewportEndOffset()
                                            // When this forward step (-offset) is larger than that
                                            // overhang, every current handle is marked urgent.
                                            if (positionMainAxis < -offset) {
                                                val content = handles.content
                                                val count = handles.size
                                                for (index in 0 until count) {
                                                    (content[index] as PrefetchScheduler.Handle).markAsUrgent()
                                                }
                                            }
                                        } else {
                                            val firstItem = newItem.visibleItems().first()
                                            // This is the part of the first item lying before the
                                            // viewport start, e.g. start 0 with the item at -30
                                            // gives 30.
                                            val posMainAxis =
                                                newItem.viewportStartOffset() - (if (newItem.orientation() == Axis.Vertical) firstItem.offset() and 0xffffffffL
                                                else firstItem.offset() shr 32).toInt()
                                            // A backward step larger than that hidden part marks
                                            // every current handle urgent.
                                            if (posMainAxis < offset) {
                                                val content = handles.content
                                                val count = handles.size
                                                for (index in 0 until count) {
                                                    (content[index] as PrefetchScheduler.Handle).markAsUrgent()
                                                }
                                            }
                                        }
                                    }
                                }
                                // previousPassDelta records this step's offset whenever
                                // prefetching is enabled, even if no handles changed.
                                prefetchHandle.previousPassDelta = offset
                            }
                        } else {
                            // Without an in-place shift, prefetching below reads the state's
                            // layoutInfo instead of a shifted result; the steps otherwise mirror
                            // the branch above.
                            state.remeasurement?.o()

                            // As above, offset is the part of pendingScroll consumed since it was
                            // read.
                            val offset = preScrollToBeConsumed - state.pendingScroll
                            val layoutInfo = state.layoutInfo()
                            if (state.prefetchingEnabled) {
                                if (!layoutInfo.visibleItems().isEmpty()) {
                                    val forward = offset < 0.0f
                                    val nextIndex = prefetchHandle.targetLineIndex(layoutInfo, forward)
                                    val itemOffset = prefetchHandle.targetItemIndex(layoutInfo, forward)
                                    val indexIsWithinBounds =
                                        itemOffset >= 0 && itemOffset < layoutInfo.totalItemsCount()
                                    if (indexIsWithinBounds) {
                                        val handles = prefetchHandle.handles
                                        if (nextIndex != prefetchHandle.currentLineIndex && nextIndex >= 0) {
                                            if (prefetchHandle.wasScrollingForward != forward) {
                                                val content = handles.content
                                                val count = handles.size
                                                for (index in 0 until count) {
                                                    (content[index] as PrefetchScheduler.Handle).cancel()
                                                }
                                            }
                                            prefetchHandle.wasScrollingForward = forward
                                            prefetchHandle.currentLineIndex = nextIndex
                                            handles.clear()
                                            val list = measurer.measureItems(nextIndex)
                                            handles.addAll(handles.size, list)
                                        }
                                        if (forward) {
                                            val lastItem = layoutInfo.visibleItems().last()
                                            // main-axis part of the packed item offset
                                            val pos =
                                                (if (layoutInfo.orientation() == Axis.Vertical) lastItem.offset() and 0xffffffffL
                                                else lastItem.offset() shr 32).toInt()
                                            val itemSize = layoutInfo.itemSpacing()
                                            val positionMainAxis =
                                                ItemSizes.mainAxisSize(
                                                    lastItem,
                                                    layoutInfo.orientation(),
                                                ) + pos + itemSize - layoutInfo.viewportEndOffset()
                                            if (positionMainAxis < -offset) {
                                                val content = handles.content
                                                val count = handles.size
                                                for (index in 0 until count) {
                                                    (content[index] as PrefetchScheduler.Handle).markAsUrgent()
                                                }
                                            }
                                        } else {
                                            val firstItem = layoutInfo.visibleItems().first()
                                            val posMainAxis =
                                                layoutInfo.viewportStartOffset() - (if (layoutInfo.orientation() == Axis.Vertical) firstItem.offset() and 0xffffffffL
                                                else firstItem.offset() shr 32).toInt()
                                            if (posMainAxis < offset) {
                                                val content = handles.content
                                                val count = handles.size
                                                for (index in 0 until count) {
                                                    (content[index] as PrefetchScheduler.Handle).markAsUrgent()
                                                }
                                            }
                                        }
                                    }
                                }
                                prefetchHandle.previousPassDelta = offset
                            }
                        }
                    }
                    // Pending scroll still above half a pixel counts as unconsumed: it is taken
                    // off the returned drag and reset to zero so the next call passes the check at
                    // the start, e.g. a drag of -10 leaving 3 pending returns -7.
                    if (!(abs(state.pendingScroll) <= 0.5f)) {
                        dragAmount -= state.pendingScroll
                        state.pendingScroll = 0.0f
                    }
                }
                (-dragAmount)
            }

            1 -> {
                val input = obj as FontRequest
                val result = input.weight
                // Copies the request with its first constructor argument set to null, keeping
                // weight, style, synthesis and cacheKey, and returns the resolver's resolved
                // value.
                val mergeResult = FontRequest(null, result, input.style, input.synthesis, input.cacheKey)
                (target as FontResolver).resolve(mergeResult).value
            }

            2 -> {
                val left = obj as TextValue
                val leftLine = left.content.text
                val input = target as TextFieldManager
                val rightLine = input.lastText?.text
                // Only a change in text hides the handles; a handle drag in progress is ended,
                // otherwise the floating toolbar is hidden.
                if (leftLine != rightLine) {
                    input.handleMode.value = HandleMode.None
                    val draggingState = input.draggingHandle
                    if (draggingState.value as Boolean) {
                        draggingState.value = false
                    } else {
                        input.showFloatingToolbar.value = false
                    }
                }
                // Both selection ranges are reset to ZERO on every update, before the new value is
                // forwarded and the field invalidated.
                val emptyRange = SelectionRange.ZERO
                input.updateStartRange(emptyRange)
                input.updateEndRange(emptyRange)
                input.onValueChange.invoke(left)
                input.invalidator.invalidate()
                Unit
            }

            else -> {
                (target as MutableValue<Bounds?>).value = obj as Bounds?
                Unit
            }
        }
}
