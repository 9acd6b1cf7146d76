/*
 * This is a branch-selected function object like the one above: the branch either updates a node
 * and invalidates it, starts authentication, fills inspector info, runs an action on a view's
 * handler thread, marks a sync failure or applies a decorator. The secondary constructor fixes
 * branch 4 with the controller as the payload.
 */
package app.callbacks

import android.os.Looper
import androidx.compose.foundation.text.modifiers.b_2
import decoration.TextFieldDecorator
import host.ViewHolderHost
import inspect.InspectionInfo
import layout.PaddingSpec
import nodes.DrawUtils
import nodes.NodeUtils
import pro.listy.presentation.listdetail.ListDetailFragment
import request.SyncRequest
import sync.SyncController
import syncstate.SyncState
import textfield.TextFieldController

class MultiResultCallback(val payload: Any?, val branch: Int) : (Any?) -> Any? {

	constructor(controller: SyncController, request: SyncRequest) : this(payload = controller, branch = 4)

	override fun invoke(arg1: Any?): Any? {
		when (branch) {
			0 -> {
				val booleanValue = arg1 as Boolean
				val node = payload as b_2
				val substitution = node.M
				val handled: Boolean
				// If M holds no value, nothing is invalidated and false is returned.
				if (substitution == null) {
					handled = false
				} else {
					node.I?.invoke(substitution)
					node.M?.c = booleanValue
					NodeUtils.requireLayoutNode(node).invalidateSemantics()
					NodeUtils.requireLayoutNode(node).invalidateMeasurements()
					DrawUtils.invalidateDraw(node)
					handled = true
				}
				return handled
			}
			1 -> {
				val fragment = payload as ListDetailFragment
				fragment.securityManager.apply {
					authenticate(fragment, pro.listy.R.string.list_lockedstate_title, fragment.viewModel::onUnlocked)
				}
				return Unit
			}
			2 -> {
				val inspectorInfo = arg1 as InspectionInfo
				inspectorInfo.name = "padding"
				inspectorInfo.properties.add(payload as PaddingSpec, "paddingValues")
				return Unit
			}
			3 -> {
				val action = arg1 as Function0<*>
				val handler = (payload as ViewHolderHost).view.handler
				// Without a handler, the action runs inline only on a thread that has no Looper;
				// anywhere else it is dropped.
				if (handler?.looper == Looper.myLooper()) {
					action()
				} else {
					(payload as ViewHolderHost).view.handler?.post { action() }
				}
				return Unit
			}
			4 -> {
				// Any non-null argument marks the sync FAILED, and null leaves the state
				// unchanged.
				if (arg1 != null) {
					(payload as SyncController).state.update(SyncState.FAILED)
				}
				return Unit
			}
			else -> {
				val it = arg1 as TextFieldDecorator
				(payload as TextFieldController).applyDecorator(it)
				return Unit
			}
		}
	}
}
