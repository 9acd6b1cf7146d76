/*
 * Inflates the second create-list step and exposes its name input, its save button and the
 * included type row.
 */
package pro.listy.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.button.MaterialButton
import databinding.ItemTypeBinding
import pro.listy.R

/**
 * The views of fragment_create_list_second_step.xml.
 */
class FragmentCreateListSecondStepBinding(
    val root: View,
    val type: ItemTypeBinding,
    val nameInput: EditText,
    val saveButton: MaterialButton,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCreateListSecondStepBinding {
            val root = inflater.inflate(R.layout.fragment_create_list_second_step, parent, attachToParent)
            // The view with id type is bound again as an ItemTypeBinding, whose own fields then
            // reach the views inside it.
            return FragmentCreateListSecondStepBinding(
                root,
                ItemTypeBinding.bind(root.findViewById(R.id.type)),
                root.findViewById(R.id.name_input),
                root.findViewById(R.id.save_button),
            )
        }
    }
}
