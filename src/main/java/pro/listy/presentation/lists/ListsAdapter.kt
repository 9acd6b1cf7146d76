/*
 * A plain RecyclerView adapter over a replaceable list: each assignment to lists redraws every
 * row. Each bind looks up the icon, name and count views, and takes the icon from its own
 * ListIconsProvider by the list's iconName.
 */
package pro.listy.presentation.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pro.listy.R
import pro.listy.presentation.listicons.ListIconsProvider
import ui.ListUiModel

/** The rows of the lists home: icon, name and count; a tap opens the list, its button the list menu. */
class ListsAdapter(
    private val open: (ListUiModel) -> Unit,
    private val showMenu: (View, ListUiModel) -> Unit,
) : RecyclerView.Adapter<ListsAdapter.Holder>() {

    var lists: List<ListUiModel> = emptyList()
        set(value) {
            field = value
            // Without a differ, every row rebinds with no item animations.
            notifyDataSetChanged()
        }

    /**
     * Built once per adapter instance.
     */
    private val icons = ListIconsProvider().icons

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = lists.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_list, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val list = lists[position]
        // An iconName missing from the map, or null, shows the placeholder.
        holder.itemView.findViewById<ImageView>(R.id.list_icon).setImageResource(icons[list.iconName]?.res ?: R.drawable.list_icon_placeholder)
        holder.itemView.findViewById<TextView>(R.id.list_name).text = list.name
        // The number is shown as text, so 12 becomes "12".
        holder.itemView.findViewById<TextView>(R.id.list_count).text = list.count.toString()
        holder.itemView.setOnClickListener { open(list) }
        holder.itemView.findViewById<View>(R.id.list_menu_button).setOnClickListener { showMenu(it, list) }
    }
}
