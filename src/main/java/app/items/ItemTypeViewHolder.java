/*
 * Wraps an ItemTypeBinding as a RecyclerView view holder, using the binding's root as the item
 * view.
 */
package app.items;

import androidx.recyclerview.widget.RecyclerView;
import databinding.ItemTypeBinding;

public final class ItemTypeViewHolder extends RecyclerView.ViewHolder {
    public final ItemTypeBinding binding;

    public ItemTypeViewHolder(ItemTypeBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
