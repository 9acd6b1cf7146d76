/*
 * A bottom sheet whose Compose content offers two formats. Picking one disables the buttons, loads
 * the list by its id, exports it, shares the file and then dismisses the sheet. enabled is Compose
 * state, so reading it inside setContent recomposes the buttons when it changes.
 */
package pro.listy.presentation.exportoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.domain.ListsRepository
import app.export.ExportManager
import app.interactor.FileSharer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import exportformat.ExportFormat
import exportoptions.ExportOptionsLayoutHelper
import kotlinx.coroutines.launch

/** The export sheet of a list (argument listId): the chosen format is written to a file, which is then shared. */
class ExportOptionsFragment : BottomSheetDialogFragment() {

    lateinit var listsRepository: ListsRepository
    lateinit var exportManager: ExportManager
    lateinit var fileSharer: FileSharer

    /** False while an export runs. */
    private val enabled = mutableStateOf(true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                ExportOptionsLayoutHelper.render(enabled.value, { setExportFormat(ExportFormat.LISTY) }, { setExportFormat(ExportFormat.TEXT) })
            }
        }

    fun setExportFormat(format: ExportFormat) {
        enabled.value = false
        // The coroutine runs in the fragment's lifecycle scope, so the export is cancelled if the
        // sheet is destroyed first.
        lifecycleScope.launch {
            val list = listsRepository.getList(requireArguments().getLong("listId"))
            // A missing list or a null export result skips sharing, but the sheet is still
            // dismissed.
            val file = list?.let { exportManager.export(it, format) }
            if (file != null) fileSharer.shareFile(file)
            dismiss()
        }
    }
}
