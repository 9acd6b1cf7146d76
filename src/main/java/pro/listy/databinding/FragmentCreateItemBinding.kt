/*
 * Inflates the create-item layout and looks up its views once, so the screen reads them as fields;
 * the hint row's two views are grouped in a nested holder.
 */
package pro.listy.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pro.listy.R

/**
 * The views of fragment_create_item.xml.
 */
class FragmentCreateItemBinding(
    val root: View,
    val titleInput: EditText,
    val urlInput: EditText,
    val noteInput: EditText,
    val hintBinding: HintBinding,
    val contentGroup: View,
    val emptyPlaceholder: View,
    val skipButton: Button,
    val listContainer: View,
    val listView: View,
    val recycler: RecyclerView,
    val submitButton: Button,
) {
    /** The hint row above the suggestions. */
    class HintBinding(val hintContainer: View, val hintText: TextView)

    companion object {
        /**
         * With attachToParent true, inflate returns the parent, so root is the parent and the
         * lookups search its whole tree.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCreateItemBinding {
            val root = inflater.inflate(R.layout.fragment_create_item, parent, attachToParent)
            // Every lookup happens here, so a missing or mistyped view fails at construction
            // rather than on first use.
            return FragmentCreateItemBinding(
                root,
                root.findViewById(R.id.title_input),
                root.findViewById(R.id.url_input),
                root.findViewById(R.id.note_input),
                HintBinding(root.findViewById(R.id.hint_container), root.findViewById(R.id.hint_text)),
                root.findViewById(R.id.content_group),
                root.findViewById(R.id.empty_placeholder),
                root.findViewById(R.id.skip_button),
                root.findViewById(R.id.list_container),
                root.findViewById(R.id.list_view),
                root.findViewById(R.id.recycler),
                root.findViewById(R.id.submit_button),
            )
        }
    }
}
