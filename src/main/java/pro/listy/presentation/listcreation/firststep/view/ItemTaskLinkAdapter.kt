/*
 * Binds item types to rows showing the icon, the name and the shared linkText as a subtitle; a tap
 * hands the row's item to the callback. There is no filtering here, so every submitted item is
 * shown.
 */
package pro.listy.presentation.listcreation.firststep.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.items.ItemTypeContentDiff
import app.items.ItemTypeViewHolder
import databinding.ItemTypeBinding
import pro.listy.presentationcommon.model.ItemTypeUiModel

/**
 * The task and link kinds of list, always offered; each row repeats the typed text under its name.
 */
class ItemTaskLinkAdapter(private val onItemClick: (ItemTypeUiModel) -> Unit) :
    ListAdapter<ItemTypeUiModel, ItemTypeViewHolder>(ItemTypeContentDiff.callback) {
    /**
     * Read only in onBindViewHolder, so a new value shows only after rows rebind, which the
     * fragment forces with notifyItemRangeChanged.
     */
    var linkText: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemTypeViewHolder(ItemTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemTypeViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.icon.setImageResource(item.iconRes)
        holder.binding.name.text = item.name
        holder.binding.subtitle.text = linkText
        // Blank text such as "   " hides the subtitle instead of showing whitespace.
        holder.binding.subtitle.visibility = if (linkText.isBlank()) View.GONE else View.VISIBLE
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }
}
