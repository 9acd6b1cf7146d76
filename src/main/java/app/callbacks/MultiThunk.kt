/*
 * These are zero-argument actions chosen by the branch number: clearing a node's cached value and
 * invalidating it, firing a binding's action, copying an offset, extracting a link fragment,
 * opening the document picker, or returning the default mode.
 */
package app.callbacks

import android.content.Intent
import androidx.compose.foundation.text.modifiers.b_2
import app.interactor.ExportMimeTypes
import geometry.PackedOffset
import gesture.ViewBinding
import links.TextInputState
import magnifier.MagnifierSpecs
import mode.Mode
import nodes.DrawUtils
import nodes.NodeUtils
import pro.listy.presentation.importers.ThirdPartyImportFragment
import runtime.MutableOffsetState
import state.ModeDefaults

class MultiThunk(val payload: Any?, val branch: Int) : () -> Any {
	override fun invoke(): Any {
		when (branch) {
			0 -> {
				val modifier = payload as b_2
				// With M cleared, the next text update in the callback's branch 0 builds a fresh
				// cache.
				modifier.M = null
				NodeUtils.requireLayoutNode(modifier).invalidateSemantics()
				NodeUtils.requireLayoutNode(modifier).invalidateMeasurements()
				DrawUtils.invalidateDraw(modifier)
				return true
			}
			1 -> {
				(payload as ViewBinding).onAction.invoke()
				return true
			}
			2 -> {
				val animationSpec = MagnifierSpecs.animationSpec
				val textField = payload as MutableOffsetState
				val scaledMouse = textField.value as PackedOffset
				// This returns a new PackedOffset with the same packed value, not the stored
				// instance.
				return PackedOffset(scaledMouse.packedValue)
			}
			3 -> {
				// Text after the first '#', or empty when there is none
				val state = payload as TextInputState
				// For example, "a#b#c" gives index 2 and "b#c". Without any '#', the index is -1 +
				// 1 = 0, which gives an empty string.
				val index = state.link.indexOf('#', startIndex = 0, ignoreCase = false) + 1
				return if (index == 0) "" else state.link.substring(index)
			}
			4 -> {
				val fragment = payload as ThirdPartyImportFragment
				val viewModel = fragment.pickArchive
				val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
				intent.addCategory(Intent.CATEGORY_OPENABLE)
				intent.type = "*/*"
				intent.putExtra(Intent.EXTRA_MIME_TYPES, ExportMimeTypes.MIME_TYPES)
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
				// The result comes back to that activity's onActivityResult under request code 29.
				viewModel.topActivityProvider.currentActivity().startActivityForResult(intent, 29)
				return Unit
			}
			else -> {
				val fallback = ModeDefaults.fallback
				return Mode.DEFAULT
			}
		}
	}
}
