/*
 * Inflates the list detail layout and holds its toolbar, search controls, item recycler, empty
 * text, and the locked overlay with its unlock button.
 */
package pro.listy.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import pro.listy.R

/**
 * The views of fragment_list_detail.xml.
 */
class FragmentListDetailBinding(
    val root: View,
    val toolbar: MaterialToolbar,
    val searchField: EditText,
    val searchButton: View,
    val clearSearchButton: View,
    val items: RecyclerView,
    val emptyView: TextView,
    val lockedView: View,
    val unlockButton: View,
) {
    companion object {
        /**
         * With a null parent, attachToParent is ignored and the inflated layout gets no layout
         * params from a parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentListDetailBinding {
            val root = inflater.inflate(R.layout.fragment_list_detail, parent, attachToParent)
            // Every lookup searches from root, so if an id is repeated in the layout, the first
            // match found is taken.
            return FragmentListDetailBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.search_field),
                root.findViewById(R.id.search_button),
                root.findViewById(R.id.clear_search_button),
                root.findViewById(R.id.items),
                root.findViewById(R.id.empty_view),
                root.findViewById(R.id.locked_view),
                root.findViewById(R.id.unlock_button),
            )
        }
    }
}
