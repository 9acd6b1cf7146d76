/*
 * Inflates the first create-list step and holds its title input, banner wrapper and two recyclers,
 * each found once by id.
 */
package pro.listy.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import pro.listy.R

/**
 * The views of fragment_create_list_first_step.xml.
 */
class FragmentCreateListFirstStepBinding(
    val root: View,
    val titleInput: EditText,
    val inspirationBannerWrapper: FrameLayout,
    val itemTypesRecycler: RecyclerView,
    val itemTaskLinkRecycler: RecyclerView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCreateListFirstStepBinding {
            // root is whatever inflate returns, which is the parent when attachToParent is true.
            val root = inflater.inflate(R.layout.fragment_create_list_first_step, parent, attachToParent)
            // Both recyclers share a type, so swapping their two lookups would still compile; only
            // the ids decide which is which.
            return FragmentCreateListFirstStepBinding(
                root,
                root.findViewById(R.id.title_input),
                root.findViewById(R.id.inspiration_banner_wrapper),
                root.findViewById(R.id.item_types_recycler),
                root.findViewById(R.id.item_task_link_recycler),
            )
        }
    }
}
