package app.tabs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.r_2
import androidx.recyclerview.widget.z_2
import pro.listy.R

/**
 * Shows a list of plain strings, one row each.
 */
class TabContentAdapter(diffCallback: r_2.e_2<String>) : z_2<String, TabContentAdapter.TabContentViewHolder>(diffCallback) {

    class TabContentViewHolder(view: View) : RecyclerView.e0_2(view) {
        val itemText: TextView = view.findViewById(R.id.itemText)
        val divider: View = view.findViewById(R.id.divider)
    }

    override fun n(holder: TabContentViewHolder, position: Int) {
        val rootItem = w(position)
        // Only the row at the last position hides its divider, so the list does not end with a
        // line.
        val isLast = (position == e() - 1)

        with(holder) {
            itemText.text = rootItem
            divider.visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }

    override fun o(
        parent: ViewGroup,
        viewType: Int
    ): TabContentViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tab_content_item, parent, false)
        return TabContentViewHolder(view)
    }

    class TabContentDiffCallback : r_2.e_2<String>() {
        /**
         * Items are plain strings, so equal text means both the same item and unchanged content.
         */
        override fun a(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun b(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

    }


}
