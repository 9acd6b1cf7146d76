/*
 * Supplies a shared DiffUtil item callback for ItemTypeUiModel lists; both checks return false for
 * any pair, so DiffUtil never treats an old and a new item as the same.
 */
package app.items;

import androidx.recyclerview.widget.DiffUtil;

import pro.listy.presentationcommon.model.ItemTypeUiModel;

public final class ItemTypeContentDiff {
    public static final DiffUtil.ItemCallback<ItemTypeUiModel> callback = new DiffUtil.ItemCallback<ItemTypeUiModel>() {
        @Override
        public final boolean areItemsTheSame(ItemTypeUiModel oldItem, ItemTypeUiModel newItem) {
            return false;
        }

        @Override
        public final boolean areContentsTheSame(ItemTypeUiModel oldItem, ItemTypeUiModel newItem) {
            return false;
        }
    };
}
