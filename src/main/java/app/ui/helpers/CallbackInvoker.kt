/*
 * Passes the stored holder to buildHolder's onAction whenever invoked without arguments.
 */
package app.ui.helpers

class CallbackInvoker(
    val buildHolder: ExportActionHolder,
    val holder: ExportOptionsLayoutHelper
) : () -> Unit {
    override operator fun invoke() {
        buildHolder.onAction.invoke(holder)
    }
}
