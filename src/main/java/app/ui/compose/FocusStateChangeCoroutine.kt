package app.ui.compose

import app.ui.relocation.bringIntoView
import kotlinx.coroutines.CoroutineScope

/** Coroutine body launched when the focus state of [node] changes: brings the node into view. */
fun FocusStateChangeCoroutine(node: FocusableNode): suspend CoroutineScope.() -> Unit = {
    bringIntoView(node, null)
}
