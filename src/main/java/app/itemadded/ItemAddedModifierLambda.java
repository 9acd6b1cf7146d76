/*
 * Stores the inputs of an ItemAddedActions call and replays them with the stored modifier. It has
 * no D check of its own, so each invoke renders ItemAddedComposables.ItemAddedActions again.
 */
package app.itemadded;

import androidx.compose.ui.e_2;

import cr.f0_2;

import pro.listy.presentationcommon.model.ItemUiModel;

public final class ItemAddedModifierLambda implements sr.p_2 {
    public final String title;
    public final sr.a_2 onFirstAction;
    public final sr.a_2 onSecondAction;
    public final sr.a_2 onThirdAction;
    public final ItemUiModel item;
    public final boolean expanded;
    public final e_2 modifier;

    public ItemAddedModifierLambda(String title, sr.a_2 onFirstAction, sr.a_2 onSecondAction, sr.a_2 onThirdAction, ItemUiModel item, boolean expanded, e_2 modifier, int changed) {
        this.title = title;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.onThirdAction = onThirdAction;
        this.item = item;
        this.expanded = expanded;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        k1.m_2 composer = (k1.m_2) o;
        int changed = (Integer) o2;
        // The flag word comes from c3.e_2.m applied to the constant 32769 and is recomputed on
        // every invoke.
        int updateChangedFlags = c3.e_2.m(32769);
        String title = this.title;
        e_2 modifier = this.modifier;
        // Unlike ItemAddedActionLambda, the modifier here is whatever the constructor received,
        // typed as the wider e_2.
        ItemAddedComposables.ItemAddedActions(title, onFirstAction, onSecondAction, onThirdAction, item, expanded, modifier, composer, updateChangedFlags);
        return f0_2.a;
    }
}
