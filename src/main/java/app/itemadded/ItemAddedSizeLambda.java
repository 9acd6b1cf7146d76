/*
 * Captures the seven arguments of an ItemAddedComposables.ItemAddedSize call: a modifier, a packed
 * long color, an int style, a width, a height, a maxLines count and a spacing. On each invoke it
 * passes them through unchanged, together with the given composer.
 */
package app.itemadded;

import androidx.compose.ui.e_2;

import cr.f0_2;

public final class ItemAddedSizeLambda implements sr.p_2 {
    public final e_2 modifier;
    public final long color;
    public final int style;
    public final float width;
    public final float height;
    public final int maxLines;
    public final float spacing;

    public ItemAddedSizeLambda(e_2 modifier, long color, int style, float width, float height, int maxLines, float spacing, int changed) {
        this.modifier = modifier;
        this.color = color;
        this.style = style;
        this.width = width;
        this.height = height;
        this.maxLines = maxLines;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        k1.m_2 composer = (k1.m_2) o;
        int changed = (Integer) o2;
        // The flags are c3.e_2.m(7), recomputed on each invoke; no D check guards this call, so it
        // always reaches ItemAddedSize.
        int updateChangedFlags = c3.e_2.m(7);
        e_2 modifier = this.modifier;
        long color = this.color;
        int style = this.style;
        float width = this.width;
        float height = this.height;
        int maxLines = this.maxLines;
        float spacing = this.spacing;
        ItemAddedComposables.ItemAddedSize(modifier, color, style, width, height, maxLines, spacing, composer, updateChangedFlags);
        return f0_2.a;
    }
}
