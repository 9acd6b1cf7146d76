/*
 * Two-argument callback taking a composer and an int. When the composer's D check allows it, it
 * renders ItemAddedComposables.ItemAddedActions with the captured title, the three actions, the
 * item and the expanded flag, the modifier e_2.a_2.b and flag 32768.
 */
package app.itemadded;

import androidx.compose.ui.e_2;

import cr.f0_2;

import pro.listy.presentationcommon.model.ItemUiModel;

public final class ItemAddedActionLambda implements sr.p_2 {
    public final String title;
    public final sr.a_2 onFirstAction;
    public final sr.a_2 onSecondAction;
    public final sr.a_2 onThirdAction;
    public final ItemUiModel item;
    public final boolean expanded;

    public ItemAddedActionLambda(String title, sr.a_2 onFirstAction, sr.a_2 onSecondAction, sr.a_2 onThirdAction, ItemUiModel item, boolean expanded) {
        this.title = title;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.onThirdAction = onThirdAction;
        this.item = item;
        this.expanded = expanded;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        k1.m_2 composer = (k1.m_2) o;
        int changed = (Integer) o2;
        // For changed = 2, D receives 0 and false; for changed = 3 it receives 1 and true.
        if (composer.D(changed & 1, (changed & 3) != 2)) {
            ru.i_2 companion = ItemUiModel.Companion;
            String title = this.title;
            e_2.a_2 modifier = e_2.a_2.b;
            ItemAddedComposables.ItemAddedActions(title, onFirstAction, onSecondAction, onThirdAction, item, expanded, modifier, composer, 32768);
        } else {
            // When D returns false, x() is called instead and nothing is rendered here.
            composer.x();
        }
        return f0_2.a;
    }
}
