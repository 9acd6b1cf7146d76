/*
 * Handles a tap on a view by calling the ItemTypesAdapter's onItemClick with the ItemTypeUiModel
 * given at construction; the tapped view itself is not read, so each listener is tied to one item.
 */
package app.items;

import android.view.View;

import pro.listy.presentation.listcreation.firststep.view.ItemTypesAdapter;
import pro.listy.presentationcommon.model.ItemTypeUiModel;

public final class ItemTypeClickListener implements View.OnClickListener {
    public final ItemTypesAdapter adapter;
    public final ItemTypeUiModel item;

    public ItemTypeClickListener(ItemTypesAdapter adapter, ItemTypeUiModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onItemClick.invoke(this.item);
    }
}
