/*
 * Outer layer of the item-added actions UI. It calls a5_2.a with the fill element g_2.c and
 * Palette.DEFAULT.background, and passes as content an ItemAddedActionLambda that carries the same
 * six values. Rendering therefore flows from here into ItemAddedComposables.ItemAddedActions.
 */
package app.itemadded;

import androidx.compose.foundation.layout.FillElement;

import app.ui.a5_2;

import cr.f0_2;

import pro.listy.presentationcommon.model.ItemUiModel;

import theme.Palette;

public final class ItemAddedContentLambda implements sr.p_2 {
    public final String title;
    public final sr.a_2 onFirstAction;
    public final sr.a_2 onSecondAction;
    public final sr.a_2 onThirdAction;
    public final ItemUiModel item;
    public final boolean expanded;

    public ItemAddedContentLambda(String title, sr.a_2 onFirstAction, sr.a_2 onSecondAction, sr.a_2 onThirdAction, ItemUiModel item, boolean expanded) {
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
        // Same gate as in ItemAddedActionLambda: changed & 1 and (changed & 3) != 2 go to D, and
        // x() runs when D returns false.
        if (composer.D(changed & 1, (changed & 3) != 2)) {
            FillElement fillElement = androidx.compose.foundation.layout.g_2.c;
            long color = Palette.DEFAULT.background;
            String title = this.title;
            ItemUiModel item = this.item;
            boolean expanded = this.expanded;
            sr.a_2 onFirstAction = this.onFirstAction;
            sr.a_2 onSecondAction = this.onSecondAction;
            sr.a_2 onThirdAction = this.onThirdAction;
            // A fresh ItemAddedActionLambda is built on each pass and wrapped by s1.i_2.b under
            // the constant key 290915749, which is the same on every pass.
            a5_2.a(fillElement, null, color, 0L, 0.0f, s1.i_2.b(290915749, new ItemAddedActionLambda(title, onFirstAction, onSecondAction, onThirdAction, item, expanded), composer), composer, 1572870, 58);
        } else {
            composer.x();
        }
        return f0_2.a;
    }
}
