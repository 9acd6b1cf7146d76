/*
 * Each branch number, fixed at construction, picks one action, and invoke casts the payload, the
 * argument or both to the types that branch needs. A mismatched pairing fails with a cast
 * exception. Branch 0 keeps a cached paragraph layout in step with new text and then invalidates
 * the node. Only branches 0 and 5 return their own value; the others return Unit.
 */
package app.callbacks

import androidx.compose.foundation.text.modifiers.b_2
import dialogs.ExposureSink
import dictionary.InputMapReader
import json.JsonValue
import lists.DeleteRequest
import models.Suggestion
import nodes.DrawUtils
import nodes.NodeUtils
import parser.StringMatcher
import pro.listy.presentation.listdetail.ListDetailFragment
import state.TextContextMenuGestureNode
import text.TextLayoutResultHolder

class MultiActionCallback(val payload: Any?, val branch: Int) : (Any?) -> Any? {
	override fun invoke(arg1: Any?): Any? {
		when (branch) {
			0 -> {
				val measureResult = arg1 as TextLayoutResultHolder
				val modifier = payload as b_2
				val oldLayoutCache = modifier.M
				val placeholders = emptyList<Nothing>()
				// When a cached object already exists, only text that differs by equals updates
				// it. Equal text leaves the cache as it is but still reaches the invalidation
				// calls below.
				if (oldLayoutCache != null) {
					if (measureResult != oldLayoutCache.b) {
						oldLayoutCache.b = measureResult
						val cachedParagraph = oldLayoutCache.d
						if (cachedParagraph != null) {
							val style = modifier.x
							val fontFamilyResolver = modifier.y
							val overflow = modifier.A
							val softWrap = modifier.B
							val maxLines = modifier.C
							val minLines = modifier.D
							cachedParagraph.text = measureResult
							// This is compared before the style is replaced, because afterwards
							// the cached style would always match.
							val hasSameAnnotations = style.hasSameLayoutAttributes(cachedParagraph.style)
							cachedParagraph.style = style
							if (!hasSameAnnotations) {
								// The style changed its layout: drop the cached measurements
								cachedParagraph.layoutState = cachedParagraph.layoutState shl 2
								cachedParagraph.intrinsics = null
								cachedParagraph.layout = null
								cachedParagraph.cachedInputWidth = -1
								cachedParagraph.cachedHeight = -1
							}
							cachedParagraph.fontFamilyResolver = fontFamilyResolver
							cachedParagraph.overflow = overflow
							cachedParagraph.softWrap = softWrap
							cachedParagraph.maxLines = maxLines
							cachedParagraph.minLines = minLines
							cachedParagraph.placeholders = placeholders
							// Every update shifts the state two bits and sets bit 1, so 1 becomes
							// 6. If the layout attributes changed, the state was already shifted
							// once, so 1 becomes 4 and then 18.
							cachedParagraph.layoutState = cachedParagraph.layoutState shl 2 or 2L
							cachedParagraph.intrinsics = null
							cachedParagraph.layout = null
							cachedParagraph.cachedInputWidth = -1
							cachedParagraph.cachedHeight = -1
						}
					}
				} else {
					// On first use, a new object is built from w and the text, and it gets a fresh
					// layout cache with the current settings and density.
					val annotatedStringInternal = b_2.a_2(modifier.w, measureResult)
					val pLC =
						ParagraphLayoutCache(
							text = measureResult,
							style = modifier.x,
							fontFamilyResolver = modifier.y,
							overflow = modifier.A,
							softWrap = modifier.B,
							maxLines = modifier.C,
							minLines = modifier.D,
							placeholders = placeholders
						)
					pLC.updateDensity(modifier.A1().density)
					annotatedStringInternal.d = pLC
					modifier.M = annotatedStringInternal
				}
				NodeUtils.requireLayoutNode(modifier).invalidateSemantics()
				NodeUtils.requireLayoutNode(modifier).invalidateMeasurements()
				DrawUtils.invalidateDraw(modifier)
				return java.lang.Boolean.TRUE
			}
			1 -> {
				val it = payload as Function0<*>?
				it?.invoke()
				return Unit
			}
			2 -> {
				val suggestion = arg1 as DeleteRequest?
				val fragment = payload as ListDetailFragment
				// A null request throws NullPointerException here, before the dialog opens.
				ExposureSink.showDeleteDialog(
					fragment.z0(), suggestion!!, fragment.viewModel::delete
				)
				return Unit
			}
			3 -> {
				arg1 as Boolean
				val onDismiss = payload as Function1<Boolean, Unit>
				onDismiss.invoke(arg1)
				return Unit
			}
			4 -> {
				val element = arg1 as JsonValue
				val inputState = payload as StringMatcher
				// The element goes under the last key in the matcher's key order. An empty key set
				// throws NoSuchElementException.
				inputState.put(inputState.keys.last(), element)
				return Unit
			}
			5 -> {
				val params = arg1 as LinkedHashMap<*, *>
				// This covers slots 0 through 25, which is 26 in all.
				val covers = 0..25
				val suggestions = covers
					.mapNotNull {
						val cover = InputMapReader.read("COVER$it", params)
						val title = InputMapReader.read("TITLE$it", params)
						val desc = InputMapReader.read("SUBTITLE$it", params)
						val url = InputMapReader.read("URL$it", params)
						// Title and URL are required, but cover and subtitle may be empty. For
						// example, slot 3 with TITLE3 set and URL3 empty is dropped.
						if (title.isNotEmpty() && url.isNotEmpty()) {
							return@mapNotNull Suggestion(cover, title, desc, url, false)
						} else {
							return@mapNotNull null
						}
					}
					.mapNotNull { suggestion ->
						// Keep only suggestions whose title contains a letter or digit
						if (suggestion.title.any { it.isLetterOrDigit() }) suggestion else null
					}
				// Kept suggestions stay in slot order, and the list is empty if no slot is valid.
				return suggestions
			}
			else -> {
				(payload as TextContextMenuGestureNode).handleError()
				return Unit
			}
		}
	}
}
