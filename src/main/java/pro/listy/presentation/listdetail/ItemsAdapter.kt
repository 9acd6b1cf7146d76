/*
 * Adapts ItemUiModel rows, looking up the checkbox, title and menu button with findViewById on
 * every bind. The differ treats rows with equal ids as the same item and rebinds a row when the
 * models are not equal. The menu and open callbacks receive the bound row's item.
 */
package pro.listy.presentation.listdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pro.listy.R
import pro.listy.presentationcommon.model.ItemUiModel

/** The rows of the list detail: mark, title and the item's menu button; a tap opens the item. */
class ItemsAdapter(private val showMenu: (View, ItemUiModel) -> Unit, private val open: (ItemUiModel) -> Unit = {}) :
    ListAdapter<ItemUiModel, ItemsAdapter.Holder>(object : DiffUtil.ItemCallback<ItemUiModel>() {
        // Matching by id lets a changed item be updated in place instead of being removed and
        // inserted again.
        override fun areItemsTheSame(oldItem: ItemUiModel, newItem: ItemUiModel) = oldItem.id == newItem.id

        // Relies on ItemUiModel's equals; any difference it reports rebinds the row.
        override fun areContentsTheSame(oldItem: ItemUiModel, newItem: ItemUiModel) = oldItem == newItem
    }) {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_detail, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        /**
         * The checkbox only reflects item.marked; no change listener is attached here.
         */
        holder.itemView.findViewById<CheckBox>(R.id.item_marked).isChecked = item.marked
        holder.itemView.findViewById<TextView>(R.id.item_title).text = item.title
        /**
         * The button itself is passed as the anchor, so the popup opens at that button.
         */
        holder.itemView.findViewById<View>(R.id.item_menu_button).setOnClickListener { showMenu(it, item) }
        /**
         * open defaults to {}, so rows built without it ignore taps.
         */
        holder.itemView.setOnClickListener { open(item) }
    }
}
