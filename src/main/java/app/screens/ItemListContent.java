/*
 * Draws the item list with a FillElement modifier on the default background color: invoke wraps
 * the stored arguments in an ItemTypeContent lambda and hands it to a5_2.a, and that lambda in
 * turn calls SearchItemList.
 */
package app.screens;

import androidx.compose.foundation.layout.FillElement;

import app.ui.a5_2;

import cr.f0_2;

import java.util.List;

import app.iconmenu.AppColors;
import pro.listy.presentationcommon.model.ItemTypeUiModel;

public final class ItemListContent implements sr.p_2 {

  public final ItemTypeUiModel itemType;
  public final sr.l onItemClick;
  public final List items;
  public final sr.l onLoadMore;
  public final boolean enabled;
  public final sr.a_2 onDismiss;

  public ItemListContent(
      ItemTypeUiModel itemType,
      sr.l onItemClick,
      List items,
      sr.l onLoadMore,
      boolean enabled,
      sr.a_2 onDismiss
  ) {
    this.itemType = itemType;
    this.onItemClick = onItemClick;
    this.items = items;
    this.onLoadMore = onLoadMore;
    this.enabled = enabled;
    this.onDismiss = onDismiss;
  }

  @Override
  public final Object invoke(Object composer, Object arg) {
    k1.m_2 comp = (k1.m_2) composer;
    int i = (Integer) arg;

    // Bit 0 of i and whether its low two bits differ from 2 decide the branch, e.g. i = 2 gives
    // false for the second value; when the check fails only x() runs.
    if (comp.D(i & 1, (i & 3) != 2)) {
      FillElement modifier = androidx.compose.foundation.layout.g_2.c;
      long background = AppColors.DEFAULT.background;

      ItemTypeUiModel itemType = this.itemType;
      boolean enabled = this.enabled;
      sr.a_2 onDismiss = this.onDismiss;
      sr.l onItemClick = this.onItemClick;
      List items = this.items;
      sr.l onLoadMore = this.onLoadMore;

      // A new ItemTypeContent is built on each pass through this branch and given to s1.i_2.b
      // under a fixed key together with the composer.
      a5_2.a(modifier, null, background, 0L, 0.0F, s1.i_2.b(1504514235,
          new ItemTypeContent(itemType, onItemClick, items, onLoadMore, enabled, onDismiss), comp),
          comp, 1572870, 58);

    } else {
      comp.x();
    }
    return f0_2.a;
  }
}
