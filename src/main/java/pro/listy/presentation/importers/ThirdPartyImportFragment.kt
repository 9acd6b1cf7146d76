/*
 * A bottom sheet that, on first creation, starts its view model with the nav arguments, renders
 * ImporterScreen from the view model's states, and sends clicks either to the view model or to the
 * archive picker. The picker is started on the current top activity with PICK_ARCHIVE, so its
 * result reaches onActivityResult here only if that activity forwards it. A picked uri goes to the
 * view model. The view model's results drive showResult: success sends a refresh request to the
 * parent and shows a dialog, while every other outcome shows a toast.
 */
package pro.listy.presentation.importers

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.navigation.fragment.findNavController
import app.interactor.ExportMimeTypes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import importer.ui.ImporterScreen
import importer.ui.ThirdPartyImportFragmentArgs
import importer.ui.ThirdPartyImportViewState
import links.UrlLauncher
import pro.listy.R
import pro.listy.presentation.importers.ThirdPartyImportViewModel.ImportResult

/**
 * Import from one app (arguments: ThirdPartyImportFragmentArgs): opens its help page on how to export, picks the
 * exported archive, imports it and shows the result.
 */
class ThirdPartyImportFragment : BottomSheetDialogFragment() {

    lateinit var urlLauncher: UrlLauncher
    lateinit var pickArchive: ExportMimeTypes

    private val viewModel: ThirdPartyImportViewModel by viewModels()

    internal fun getViewModel() = viewModel

    /**
     * Overriding the factory makes by viewModels() build the view model with the activity's
     * factory while keeping it scoped to this fragment.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on first creation, so a restored sheet does not restart the import flow.
        if (savedInstanceState == null) viewModel.start(ThirdPartyImportFragmentArgs.fromBundle(requireArguments()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val state by viewModel.states.asFlow().collectAsState(ThirdPartyImportViewState())
                ImporterScreen(state, viewModel::onHowToExportClick, ::openPicker)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.zipPicked.observe(viewLifecycleOwner) { urlLauncher.open(it) }
        viewModel.results.observe(viewLifecycleOwner, ::showResult)
    }

    /** The archive picker; MainActivity hands its result on (request code 29). */
    fun openPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The wildcard type lets the picker open at all, and EXTRA_MIME_TYPES then narrows the
        // choice to the listed export types.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, ExportMimeTypes.MIME_TYPES)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        pickArchive.topActivityProvider.currentActivity().startActivityForResult(intent, PICK_ARCHIVE)
    }

    @Deprecated("Results of the activity's picker")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        // A cancelled pick, another request code or a missing uri is ignored.
        if (requestCode == PICK_ARCHIVE && resultCode == Activity.RESULT_OK && uri != null) viewModel.onZipPicked(uri.toString())
    }

    private fun showResult(result: ImportResult) {
        if (result is ImportResult.Success) {
            // Asks the parent to reload its lists. The request key and bundle key must match the
            // listener registered there.
            parentFragmentManager.setFragmentResult("refresh_request", Bundle().apply { putBoolean("refreshLists", true) })
            // For example, 3 list names and 40 items give the plural string filled with 3 and 40.
            // An empty name list also takes the plural branch, with a count of 0.
            val lists = if (result.listNames.size == 1) {
                getString(R.string.importer_completion_list, result.listNames.first(), result.items)
            } else {
                getString(R.string.importer_completion_lists, result.listNames.size, result.items)
            }
            // The dialog cannot be cancelled, so OK is the only way out, and OK calls startImport.
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.importer_completion_title))
                .setMessage(lists + "\n\n" + getString(R.string.importer_success_description_note))
                .setCancelable(false)
                .setPositiveButton(R.string.action_ok) { _, _ -> startImport() }
                .show()
            return
        }
        // Any result that is neither Success nor one of the three named errors falls back to the
        // generic import error.
        val message = when (result) {
            ImportResult.Empty -> R.string.importer_error_no_csv
            ImportResult.InvalidArchive -> R.string.importer_error_invalid_zip
            ImportResult.ArchiveTooLarge -> R.string.importer_error_too_large
            else -> R.string.import_error
        }
        Toast.makeText(requireContext(), getString(message), Toast.LENGTH_LONG).show()
    }

    /** After a successful import: back to the screen the importers list was opened from. */
    fun startImport() {
        // The pop is inclusive: importers_list and every entry above it, this sheet included, are
        // removed.
        findNavController().popBackStack(R.id.importers_list, true)
    }

    companion object {
        const val PICK_ARCHIVE = 29
    }
}
