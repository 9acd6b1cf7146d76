package app.export

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pro.listy.R
import pro.listy.presentationcommon.model.ItemUiModel

/** The confirmation sheets of the item and list menus. */
object ExportOptionsLayoutHelper {
    /** Asks before deleting the item; onConfirm runs on Delete. */
    fun showForItem(context: Context, item: ItemUiModel, onConfirm: () -> Unit) {
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.delete_item_title)
            .setMessage(context.getString(R.string.delete_item_message, item.title))
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.action_delete) { _, _ -> onConfirm() }
            .show()
    }
}
