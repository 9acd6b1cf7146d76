/*
 * Wraps an inflated item_type layout, looking up its icon, name and subtitle views by id once,
 * when it binds.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import pro.listy.R

/**
 * The views of item_type.xml: one kind of list in a row.
 */
class ItemTypeBinding(
    @JvmField val root: View,
    val icon: ImageView,
    val name: TextView,
    val subtitle: TextView,
) {
    companion object {
        /**
         * Used directly when the row view already exists.
         */
        fun bind(root: View): ItemTypeBinding =
            ItemTypeBinding(root, root.findViewById(R.id.icon), root.findViewById(R.id.name), root.findViewById(R.id.subtitle))

        /**
         * Inflates item_type into parent, attaching it only when attachToParent is true, then
         * binds the result.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemTypeBinding =
            bind(inflater.inflate(R.layout.item_type, parent, attachToParent))
    }
}
