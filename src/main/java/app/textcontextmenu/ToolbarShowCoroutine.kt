package app.textcontextmenu

import contextmenu.TextContextMenuSession

class ToolbarShowCoroutine(
    private val toolbarHandler: TextContextMenuToolbarHandlerNode,
    private val session: TextContextMenuSession
) {
    /**
     * The hide callback runs in finally. It runs after session.show returns, and also when the
     * show callback or session.show throws, including on cancellation.
     */
    suspend fun run() {
        try {
            // Run the show callback, if any, before showing the menu
            val showCallback = toolbarHandler.show
            showCallback?.invoke()

            // Show the menu
            session.show(toolbarHandler)
        } finally {
            // Run the hide callback, if any, also when showing failed
            val hideCallback = toolbarHandler.hide
            hideCallback?.invoke()
        }
    }
}
