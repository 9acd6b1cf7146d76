package pro.listy.presentation.noteeditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import pro.listy.R

/**
 * The note editor of an item (arguments `note` and `itemType`); the saved note goes back to the screen that opened it
 * as [NOTE] in that screen's back stack entry, which stores it as the item's USER_NOTE.
 */
class NoteEditorFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_note_editor, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val text = view.findViewById<EditText>(R.id.note_text)
        if (savedInstanceState == null) text.setText(requireArguments().getString("note"))
        view.findViewById<Button>(R.id.note_save).setOnClickListener { onSave(text.text.toString()) }
    }

    fun onSave(note: String) {
        val navController = findNavController()
        navController.previousBackStackEntry?.savedStateHandle?.set(NOTE, note)
        navController.popBackStack()
    }

    companion object {
        const val NOTE = "note"

        /** Hands each note saved in an editor that [fragment] opened to [save], once, while its view is there. */
        fun onNoteSaved(fragment: Fragment, save: (String) -> Unit) {
            val results = fragment.findNavController().currentBackStackEntry!!.savedStateHandle
            results.getLiveData<String?>(NOTE).observe(fragment.viewLifecycleOwner) { note ->
                if (note == null) return@observe
                results[NOTE] = null
                save(note)
            }
        }
    }
}
