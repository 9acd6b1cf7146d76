/*
 * Inner lambda of ItemListContent: when the composer check passes it forwards the six stored
 * arguments to SearchItemList, otherwise it calls x() and renders nothing.
 */
package app.screens;

import cr.f0_2;

import java.util.List;

import pro.listy.presentationcommon.model.ItemTypeUiModel;

public final class ItemTypeContent implements sr.p_2 {

  public final ItemTypeUiModel itemType;
  public final sr.l onItemClick;
  public final List items;
  public final sr.l onLoadMore;
  public final boolean enabled;
  public final sr.a_2 onDismiss;

  public ItemTypeContent(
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
    int changed = (Integer) arg;
    // Same test as the other lambdas here: bit 0 of changed plus whether changed & 3 differs from
    // 2, e.g. changed = 3 gives true for the second value.
    if (((k1.m_2) composer).D(changed & 1, (changed & 3) != 2)) {
      int stable = ItemTypeUiModel.$stable;
      ItemTypeUiModel itemType = this.itemType;
      boolean enabled = this.enabled;
      sr.a_2 onDismiss = this.onDismiss;
      // ItemTypeUiModel.$stable is passed as the flags argument, so the incoming changed bits are
      // not forwarded.
      SearchItemScreenKt.SearchItemList(
          itemType,
          onItemClick,
          items,
          onLoadMore,
          enabled,
          onDismiss,
          (k1.m_2) composer,
          stable
      );
    } else {
      ((k1.m_2) composer).x();
    }
    return f0_2.a;
  }
}
