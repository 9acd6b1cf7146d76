/*
 * Holds an ItemSelectionBinding for a RecyclerView row, with the binding's root as the item view
 * and a selectable flag fixed when the holder is built.
 */
package app.items;

import androidx.recyclerview.widget.RecyclerView;
import databinding.ItemSelectionBinding;

public final class ItemSelectionViewHolder extends RecyclerView.ViewHolder {
    public final ItemSelectionBinding binding;
    public final boolean selectable;

    public ItemSelectionViewHolder(ItemSelectionBinding binding, boolean selectable) {
        super(binding.root);
        this.binding = binding;
        this.selectable = selectable;
    }
}
