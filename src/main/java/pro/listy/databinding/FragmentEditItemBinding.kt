/*
 * Inflates the edit-item layout and gives the screen its toolbar, image preview and URL controls,
 * type icon, text fields and yes/no switch, each found once by id.
 */
package pro.listy.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import pro.listy.R

/**
 * The views of fragment_edit_item.xml.
 */
class FragmentEditItemBinding(
    val root: View,
    val toolbar: MaterialToolbar,
    val imagePreview: ImageView,
    val imageUrlInput: EditText,
    val clearImageButton: View,
    val typeIcon: ImageView,
    val nameField: EditText,
    val descriptionField: EditText,
    val linkField: EditText,
    val yesNoLabel: TextView,
    val yesNoSwitch: CompoundButton,
) {
    companion object {
        /**
         * The switch is held as CompoundButton, so a Switch or a CheckBox with that id fits.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditItemBinding {
            val root = inflater.inflate(R.layout.fragment_edit_item, parent, attachToParent)
            // Views are passed by position, and the four EditText fields share a type, so a swap
            // among them compiles; only the ids keep them apart.
            return FragmentEditItemBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.image_preview),
                root.findViewById(R.id.image_url_input),
                root.findViewById(R.id.clear_image_button),
                root.findViewById(R.id.type_icon),
                root.findViewById(R.id.name_field),
                root.findViewById(R.id.description_field),
                root.findViewById(R.id.link_field),
                root.findViewById(R.id.yes_no_label),
                root.findViewById(R.id.yes_no_switch),
            )
        }
    }
}
