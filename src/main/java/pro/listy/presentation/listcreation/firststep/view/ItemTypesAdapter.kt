/*
 * Shows the item types whose name contains the search text, filtering inside submitList so callers
 * can pass the full list. Rows show the icon and name, and clicks go through ItemTypeClickListener
 * with this adapter and the row's item.
 */
package pro.listy.presentation.listcreation.firststep.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.items.ItemTypeClickListener
import app.items.ItemTypeDiff
import app.items.ItemTypeViewHolder
import databinding.ItemTypeBinding
import pro.listy.presentationcommon.model.ItemTypeUiModel

/**
 * The kinds of list whose name holds the search text (all of them while it is blank).
 */
class ItemTypesAdapter(@JvmField val onItemClick: (ItemTypeUiModel) -> Unit) :
    ListAdapter<ItemTypeUiModel, ItemTypeViewHolder>(ItemTypeDiff.callback) {
    /**
     * Must be set before submitList; changing it alone does not refilter the rows already shown.
     */
    var searchText: String = ""

    override fun submitList(list: List<ItemTypeUiModel>?) {
        // The match is trimmed and case-insensitive: " bo " keeps "Book" and "Board game". Blank
        // text keeps every item because every string contains "". A null list passes through and
        // clears the rows.
        super.submitList(list?.filter { it.name.contains(searchText.trim(), ignoreCase = true) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemTypeViewHolder(ItemTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemTypeViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.icon.setImageResource(item.iconRes)
        holder.binding.name.text = item.name
        holder.binding.root.setOnClickListener(ItemTypeClickListener(this, item))
    }
}
