/*
 * Tracks a caret or selection over annotated text as one packed Long and moves it by characters,
 * words and lines, using offsetMapping to convert between original offsets and the transformed
 * offsets the layout works in. Line and word lookups need a layout and return null without one,
 * while character moves work on the raw string through TextBreaks and CharBoundaries. Horizontal
 * moves clear the shared xCoordinateCache and vertical moves fill it, so consecutive line moves
 * keep one x position. Each move method sets start and end to the same offset.
 */
package app.compose

import app.ui.compose.PackingUtils
import cursor.CharBoundaries
import direction.TextDirection
import input.OffsetMapping
import support.TextBreaks
import textlayout.AnnotatedText
import textlayout.TextLayout
import textlayout.TextRanges

/**
 * The type parameter T is a self type for subclasses and is not used by the members of this class.
 */
abstract class TextPreparedSelection<T : TextPreparedSelection<T>>(
    @JvmField val text: AnnotatedText,
    @JvmField val originalText: Long,
    @JvmField val layoutResult: TextLayout?,
    @JvmField val offsetMapping: OffsetMapping,
    @JvmField val xCoordinateCache: CoordinateCache
) {

    /**
     * This starts as originalText; the end offset is read from the low 32 bits and the start from
     * the high 32 bits.
     */
    @JvmField
    var selection: Long = originalText

    /**
     * This holds the same object as text, so the two lengths always agree.
     */
    @JvmField
    val initialSelection: AnnotatedText = text

    /**
     * The line end is taken for max(selection) (its visible end), while the line start uses
     * min(selection).
     */
    fun getLineEndOffset(): Int? {
        val layout = layoutResult
        if (layout != null) {
            val transformed = offsetMapping.originalToTransformed(TextRanges.max(selection))
            val paragraph = layout.multiParagraph
            return offsetMapping.transformedToOriginal(
                paragraph.boundaryOfLine(paragraph.lineForOffset(transformed), true)
            )
        }
        return null
    }

    fun getLineStartOffset(): Int? {
        val layout = layoutResult
        if (layout != null) {
            val transformed = offsetMapping.originalToTransformed(TextRanges.min(selection))
            return offsetMapping.transformedToOriginal(
                layout.boundaryOfLine(layout.multiParagraph.lineForOffset(transformed))
            )
        }
        return null
    }

    /**
     * With empty text, index 0 is already past the end, so the result is 0 before any layout
     * query.
     */
    fun getNextWordOffset(): Int? {
        val layout = layoutResult
        if (layout != null) {
            var index = currentIndex()
            while (true) {
                if (index >= text.text.length) {
                    return text.text.length
                }
                val clamped = index.coerceAtMost(initialSelection.text.length - 1)
                // Clamping keeps the query on the last character when the index sits exactly at
                // the text end.
                val boundary = layout.wordBoundary(clamped)
                // The low 32 bits hold the end of the word
                val wordEnd = (boundary and 0xffffffffL).toInt()
                // If the word found ends at or before the cursor, as when the cursor sits at the
                // end of a word, the index moves on by one so the next call finds the following
                // word.
                if (wordEnd <= index) {
                    index++
                    continue
                }
                return offsetMapping.transformedToOriginal(wordEnd)
            }
        }
        return null
    }

    fun getPreviousWordOffset(): Int? {
        val layout = layoutResult
        if (layout != null) {
            var index = currentIndex()
            while (true) {
                // At index 0 or before there is no earlier word, so the result is the text start.
                if (index <= 0) {
                    return 0
                }
                val clamped = index.coerceAtMost(initialSelection.text.length - 1)
                val boundary = layout.wordBoundary(clamped)
                // The high 32 bits hold the start of the word
                val wordStart = (boundary shr 32).toInt()
                // A word starting at or after the cursor is skipped by stepping the index back
                // one.
                if (wordStart >= index) {
                    index--
                    continue
                }
                return offsetMapping.transformedToOriginal(wordStart)
            }
        }
        return null
    }

    fun isLtr(): Boolean {
        // Without a layout the comparison with Rtl fails, so the text counts as left to right.
        return layoutResult?.paragraphDirection(currentIndex()) != TextDirection.Rtl
    }

    /**
     * Returns the offset reached by moving [lineDelta] lines while keeping the cached
     * horizontal position.
     */
    fun getOffsetForLineMove(layout: TextLayout, lineDelta: Int): Int {
        val cursor = currentIndex()
        val cache = xCoordinateCache
        // The x position is recorded only on the first vertical move; horizontal moves reset it to
        // null, so a run of up and down moves keeps the column it started in.
        if (cache.cachedX == null) {
            cache.cachedX = layout.cursorRect(cursor).left
        }

        val line = layout.multiParagraph.lineForOffset(cursor) + lineDelta

        // Moving above the first line goes to offset 0, and moving below the last line goes to the
        // text length.
        if (line < 0) {
            return 0
        }

        val paragraph = layout.multiParagraph
        if (line >= paragraph.lineCount) {
            return initialSelection.text.length
        }

        // One pixel above the line bottom keeps the sample point inside the target line.
        val y = paragraph.lineBottom(line) - 1
        val cachedX = cache.cachedX!!
        val x = cachedX.toFloat()
        // If the cached x lies past the line's end in reading direction, the caret goes to the end
        // boundary of that line.
        if (isLtr() && x >= layout.lineRight(line) || !isLtr() && x <= layout.lineLeft(line)) {
            return paragraph.boundaryOfLine(line, true)
        }

        // x goes in the high 32 bits and y in the low 32 bits of the position Long.
        val newCursor = paragraph.offsetForPosition(
            (java.lang.Float.floatToRawIntBits(cachedX.toFloat()).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(y).toLong() and 0xffffffffL)
        )
        return offsetMapping.transformedToOriginal(newCursor)
    }

    fun moveToPreviousCharacter() {
        val cache = xCoordinateCache
        cache.cachedX = null
        if (initialSelection.text.isNotEmpty()) {
            // In left-to-right text this moves to the preceding break; in right-to-left text it
            // moves to the following break, so the caret moves in the same screen direction either
            // way.
            if (isLtr()) {
                moveToNextWordStart()
                return
            }
            cache.cachedX = null
            if (initialSelection.text.isNotEmpty()) {
                val newIndex = TextBreaks.following((selection and 0xffffffffL).toInt(), initialSelection.text)
                // A result of -1 means no break was found, and the selection is left unchanged.
                if (newIndex != -1) setSelection(newIndex, newIndex)
            }
        }
    }

    fun moveToNextCharacter() {
        xCoordinateCache.cachedX = null
        if (initialSelection.text.isNotEmpty()) {
            var end = CharBoundaries.next(TextRanges.max(selection), initialSelection.text)
            // If next returns the same offset before the end, the caret is pushed one past it and
            // the boundary is asked for again, so the call always advances.
            if (end == TextRanges.max(selection) && end != initialSelection.text.length) {
                end++
                end = CharBoundaries.next(end, initialSelection.text)
            }
            setSelection(end, end)
        }
    }

    fun moveToNextWordStart() {
        xCoordinateCache.cachedX = null
        if (initialSelection.text.isNotEmpty()) {
            // The break is searched from the selection's end offset, not from its minimum.
            val newIndex = TextBreaks.preceding((selection and 0xffffffffL).toInt(), initialSelection.text)
            if (newIndex != -1) setSelection(newIndex, newIndex)
        }
    }

    fun moveToPreviousWordStart() {
        xCoordinateCache.cachedX = null
        if (initialSelection.text.isNotEmpty()) {
            var start = CharBoundaries.previous(TextRanges.min(selection), initialSelection.text)
            // This mirrors moveToNextCharacter: no progress above 0 steps back one and asks again.
            if (start == TextRanges.min(selection) && start != 0) {
                start--
                start = CharBoundaries.previous(start, initialSelection.text)
            }
            setSelection(start, start)
        }
    }

    fun moveToPreviousWord() {
        val cache = xCoordinateCache
        cache.cachedX = null
        if (initialSelection.text.isNotEmpty()) {
            // This is the mirror of moveToPreviousCharacter: left to right takes the following
            // break and right to left takes the preceding one.
            if (isLtr()) {
                cache.cachedX = null
                if (initialSelection.text.isNotEmpty()) {
                    val newIndex = TextBreaks.following((selection and 0xffffffffL).toInt(), initialSelection.text)
                    if (newIndex != -1) {
                        setSelection(newIndex, newIndex)
                        return
                    }
                }
            } else {
                moveToNextWordStart()
            }
        }
    }

    fun moveToLineStart() {
        xCoordinateCache.cachedX = null
        if (initialSelection.text.isNotEmpty()) {
            // Without a layout the offset is null and the selection stays as it was.
            getLineStartOffset()?.let {
                setSelection(it, it)
            }
        }
    }

    fun moveToLineEnd() {
        xCoordinateCache.cachedX = null
        if (initialSelection.text.isNotEmpty()) {
            getLineEndOffset()?.let {
                setSelection(
                    it,
                    it
                )
            }
        }
    }

    /**
     * Keeps the start of the original selection and the end of the current one.
     */
    fun restoreSelection() {
        if (initialSelection.text.isNotEmpty()) {
            // Example: originalText (2, 5) with selection (7, 9) gives (2, 9). With empty text the
            // selection is left untouched.
            selection = PackingUtils.packRange(
                (originalText shr 32).toInt(),
                (selection and 0xffffffffL).toInt()
            )
        }
    }

    fun setSelection(start: Int, end: Int) {
        selection = PackingUtils.packRange(start, end)
    }

    fun currentIndex(): Int {
        // The caret position is the selection's end offset converted to transformed coordinates
        // for layout queries.
        return offsetMapping.originalToTransformed((selection and 0xffffffffL).toInt())
    }
}
