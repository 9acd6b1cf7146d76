/*
 * Adjusts a text selection while a handle is dragged, starting from the layout's previous
 * selection. It snaps the dragged anchor with AdjustmentHelpers, rebuilds the selection with a
 * crossed flag, and, when the result is collapsed, pushes the dragged end to a neighbouring text
 * break. It also acts as a component factory that defers to FirebaseSessionsRegistrar, and carries
 * a small string helper.
 */
package app.compose

import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.ComponentContainer
import components.ComponentFactory
import support.TextBreaks

class SelectionAdjuster : SelectionAdjustment, ComponentFactory<Any?> {

    override fun adjustSelection(layout: SelectionLayout): Selection {
        // With no previous selection there is nothing to compare with, so the whole result comes
        // from word-boundary adjustment.
        val previousSelection = layout.previousSelection
            ?: return AdjustmentHelpers.adjustToBoundaries(
                layout,
                SelectionAdjustment.Companion.WordBoundary.instance
            )

        val info = layout.info
        val isStartHandle = layout.isStartHandle
        var previousAnchor = previousSelection.end
        var startAnchor = previousSelection.start
        val newAnchor: Selection.AnchorInfo
        val endAnchor: Selection.AnchorInfo
        // Dragging the start handle moves the start anchor; previousAnchor is then switched to the
        // old start so the comparison below tests the anchor that was actually dragged.
        if (isStartHandle) {
            newAnchor = AdjustmentHelpers.updateBoundary(layout, info, startAnchor)
            endAnchor = previousAnchor
            previousAnchor = startAnchor
            startAnchor = newAnchor
        } else {
            newAnchor = AdjustmentHelpers.updateBoundary(layout, info, previousAnchor)
            endAnchor = newAnchor
        }

        // An unchanged anchor returns the previous selection object itself, so its crossed flag
        // stays as it was.
        if (newAnchor == previousAnchor) return previousSelection

        // COLLAPSED only counts as crossed when the start offset lies past the end offset.
        val crossed = layout.crossStatus() == CrossStatus.CROSSED ||
            layout.crossStatus() == CrossStatus.COLLAPSED && startAnchor.offset > endAnchor.offset
        var selection = Selection(startAnchor, endAnchor, crossed)

        // Keep at least one character selected when the handles meet
        var handlesCrossed = false
        val currentInfo = layout.info
        val start = selection.start
        val end = selection.end
        // Within one selectable, collapsed means equal offsets. Across two selectables it means
        // the earlier anchor is at 0 and the other sits at the current text length, so the span
        // between them holds no characters.
        val collapsed = if (start.selectableId == end.selectableId) {
            start.offset == end.offset
        } else {
            val crossedNow = selection.handlesCrossed
            if ((if (crossedNow) start else end).offset == 0) {
                val other = if (crossedNow) end else start
                currentInfo.layoutResult.layoutInput.text.text.length == other.offset
            } else {
                false
            }
        }

        if (collapsed) {
            val text = currentInfo.layoutResult.layoutInput.text.text
            val lastSelection = layout.previousSelection
            if (lastSelection != null && text.isNotEmpty()) {
                val fullText = currentInfo.layoutResult.layoutInput.text.text
                val length = fullText.length
                val startHandle = layout.isStartHandle
                val rawOffset = currentInfo.rawOffset
                // At offset 0 the only way out is forward: the dragged end moves to the first
                // break after 0, and dragging the start handle marks the result as crossed.
                if (rawOffset == 0) {
                    val following = TextBreaks.following(0, fullText)
                    selection = if (startHandle) {
                        selection.copy(
                            start = AdjustmentHelpers.moveAnchor(selection.start, currentInfo, following),
                            handlesCrossed = true
                        )
                    } else {
                        selection.copy(
                            end = AdjustmentHelpers.moveAnchor(selection.end, currentInfo, following),
                            handlesCrossed = false
                        )
                    }
                } else if (rawOffset == length) {
                    // At the text end the dragged end moves back to the preceding break, and
                    // dragging the end handle marks the result as crossed.
                    val preceding = TextBreaks.preceding(length, fullText)
                    selection = if (startHandle) {
                        selection.copy(
                            start = AdjustmentHelpers.moveAnchor(selection.start, currentInfo, preceding),
                            handlesCrossed = false
                        )
                    } else {
                        selection.copy(
                            end = AdjustmentHelpers.moveAnchor(selection.end, currentInfo, preceding),
                            handlesCrossed = true
                        )
                    }
                } else {
                    // In the middle of the text the crossed state is taken from the last
                    // selection.
                    if (lastSelection != null && lastSelection.handlesCrossed) {
                        handlesCrossed = true
                    }
                    // Direction example: the end handle with uncrossed handles gives false xor
                    // false, so the anchor moves to the following break; the start handle
                    // uncrossed takes the preceding one.
                    val boundary = if (startHandle xor handlesCrossed) {
                        TextBreaks.preceding(rawOffset, fullText)
                    } else {
                        TextBreaks.following(rawOffset, fullText)
                    }
                    selection = if (startHandle) {
                        selection.copy(
                            start = AdjustmentHelpers.moveAnchor(selection.start, currentInfo, boundary),
                            handlesCrossed = handlesCrossed
                        )
                    } else {
                        selection.copy(
                            end = AdjustmentHelpers.moveAnchor(selection.end, currentInfo, boundary),
                            handlesCrossed = handlesCrossed
                        )
                    }
                }
            }
        }
        return selection
    }

    override fun create(container: ComponentContainer): Any? {
        // The result is whatever the registrar returns for this container.
        return FirebaseSessionsRegistrar.a(container)
    }

    companion object {
        @JvmStatic
        fun appendList(builder: StringBuilder, list: List<*>, suffix: Char): String {
            builder.append(list)
            builder.append(suffix)
            return builder.toString()
        }
    }
}
