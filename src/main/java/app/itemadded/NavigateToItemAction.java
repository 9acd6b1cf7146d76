/*
 * No-argument callback that navigates from the fragment to an item, building OpenItemDirections
 * from the item's id and type and the screen's list name.
 */
package app.itemadded;

import cr.f0_2;

import navigation.NavigationHelper;

import pro.listy.presentation.onboarding.itemAddedScreen.ItemAddedScreenFragment;
import pro.listy.presentationcommon.model.ItemTypeUiModel;
import pro.listy.presentationcommon.model.ItemUiModel;

public final class NavigateToItemAction implements sr.a_2 {
    public final ItemAddedScreenFragment fragment;
    public final ItemUiModel item;

    public NavigateToItemAction(ItemAddedScreenFragment fragment, ItemUiModel item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        long id = item.id;
        // The list name is read from the fragment's screen args at invoke time, not captured at
        // construction.
        String listName = fragment.getScreenArgs().listName;
        ItemTypeUiModel type = item.type;
        NavigationHelper.navigate(fragment, new OpenItemDirections(id, type, listName));
        return f0_2.a;
    }
}
