/*
 * Inflates the lists home layout and holds its toolbar, list recycler, empty text and create-list
 * button.
 */
package pro.listy.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import pro.listy.R

/**
 * The views of fragment_lists.xml.
 */
class FragmentListsBinding(
    val root: View,
    val toolbar: MaterialToolbar,
    val lists: RecyclerView,
    val emptyText: TextView,
    val createListButton: FloatingActionButton,
) {
    companion object {
        /**
         * A non-null parent gives the inflated layout its layout params even when it is not
         * attached.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentListsBinding {
            val root = inflater.inflate(R.layout.fragment_lists, parent, attachToParent)
            // Each view is found once here, so the screen never repeats a findViewById; a missing
            // id fails at construction, not on first use.
            return FragmentListsBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.lists),
                root.findViewById(R.id.empty_text),
                root.findViewById(R.id.create_list_button),
            )
        }
    }
}
