/*
 * Shows a list of strings as rows in a RecyclerView. Each row has a divider, and the divider is
 * hidden on the last row. ListAdapter computes changes through the supplied DiffUtil callback. The
 * nested TabContentDiffCallback treats strings that are equal as the same item.
 */
package app.tabs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import pro.listy.R

class TabContentAdapter(diffCallback: DiffUtil.ItemCallback<String>) : ListAdapter<String, TabContentAdapter.TabContentViewHolder>(diffCallback) {

    /**
     * Both views are looked up once, when the holder is created, and reused on every bind.
     */
    class TabContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemText: TextView = view.findViewById(R.id.itemText)
        val divider: View = view.findViewById(R.id.divider)
    }

    override fun onBindViewHolder(holder: TabContentViewHolder, position: Int) {
        val rootItem = getItem(position)
        // With 3 items, position 2 is last and its divider is hidden, while positions 0 and 1 keep
        // theirs.
        val isLast = (position == itemCount - 1)

        with(holder) {
            itemText.text = rootItem
            divider.visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TabContentViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tab_content_item, parent, false)
        return TabContentViewHolder(view)
    }

    /**
     * Identity and contents both use string equality, so two equal strings in one list are
     * indistinguishable to the diff.
     */
    class TabContentDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

    }


}
