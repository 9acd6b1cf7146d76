package app.textcontextmenu

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import common.detectPressGestures
import contextmenu.LocalTextContextMenuSession
import contextmenu.TextContextMenuSession
import geometry.PackedOffset
import kotlinx.coroutines.launch
import node.currentValueOf
import press.PressHandler

/**
 * Pointer input event handler for text context menu gestures.
 *
 * Presses detected on the pointer input scope show the context menu of [gestureNode].
 */
class TextContextMenuPointerHandler(
    private val gestureNode: TextContextMenuGestureNode
) : PointerInputEventHandler {

    /**
     * This runs while the pointer input scope is active. Each press that is detected passes its
     * position to ShowContextMenuReference; the second PressHandler argument is null.
     */
    override suspend fun PointerInputScope.invoke() {
        detectPressGestures(
            this,
            PressHandler(ShowContextMenuReference(gestureNode), null)
        )
    }

    /**
     * Shows the context menu of [gestureNode] at the pressed position.
     *
     * Nothing is shown when no [TextContextMenuSession] is available at the node.
     */
    class ShowContextMenuReference(
        private val gestureNode: TextContextMenuGestureNode
    ) : (PackedOffset) -> Unit {
        /**
         * The session is looked up again on every press, so a press made while no session is
         * provided shows nothing. beforeShow runs in the same launched coroutine before
         * session.show, so it always finishes before the menu is shown.
         */
        override fun invoke(offset: PackedOffset) {
            val offsetPacked = offset.packedValue

            // Get the TextContextMenuSession at the gestureNode
            val session = currentValueOf(
                gestureNode,
                LocalTextContextMenuSession
            ) as TextContextMenuSession?

            if (session != null) {
                // Wrap the pressed position for the menu
                val relative = gestureNode.PressPosition(offsetPacked)

                // Show the context menu using a coroutine
                gestureNode.coroutineScope.launch {
                    // Invoke the beforeShow lambda if it exists
                    gestureNode.beforeShow?.invoke()

                    // Show the context menu
                    session.show(relative)
                }
            }
        }
    }
}
