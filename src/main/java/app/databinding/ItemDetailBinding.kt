/*
 * Inflates the item detail layout and looks up its views once, so callers use typed fields instead
 * of repeated findViewById calls.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import pro.listy.R

/**
 * The views of fragment_item_detail.xml: the header (cover, app bar, image, type icon) and the
 * content (title, tabs).
 */
class ItemDetailBinding(
    val root: View,
    val coverWrapper: View,
    val background: View,
    val appBar: AppBarLayout,
    val imageContainer: View,
    val contentLayout: View,
    val image: ImageView,
    val icon: ImageView,
    val spacer: View,
    val title: TextView,
    val tabs: TabLayout,
    val pager: ViewPager2,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemDetailBinding {
            // With attachToParent true and a non-null parent, LayoutInflater returns the parent,
            // so root is the parent view, not the layout's own root.
            val root = inflater.inflate(R.layout.fragment_item_detail, parent, attachToParent)
            // Arguments are positional and must follow the constructor order. A view id missing
            // from the layout makes the non-null parameter fail here, when the binding is built.
            return ItemDetailBinding(
                root,
                root.findViewById(R.id.cover_wrapper),
                root.findViewById(R.id.background),
                root.findViewById(R.id.app_bar),
                root.findViewById(R.id.image_container),
                root.findViewById(R.id.content_layout),
                root.findViewById(R.id.image),
                root.findViewById(R.id.icon),
                root.findViewById(R.id.spacer),
                root.findViewById(R.id.item_detail_title),
                root.findViewById(R.id.tabs),
                root.findViewById(R.id.pager),
            )
        }
    }
}
