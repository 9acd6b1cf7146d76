/*
 * Replays a SearchItemList call with the captured item type, callbacks, list and enabled flag;
 * unlike ItemTypeContent it runs without any check and forwards its own stored flags.
 */
package app.screens;

import cr.f0_2;

import java.util.List;

import pro.listy.presentationcommon.model.ItemTypeUiModel;

public final class ItemTypeContentWrapper implements sr.p_2 {

  public final ItemTypeUiModel itemType;
  public final sr.l onItemClick;
  public final List items;
  public final sr.l onLoadMore;
  public final boolean enabled;
  public final sr.a_2 onDismiss;
  public final int changedFlags;

  public ItemTypeContentWrapper(ItemTypeUiModel itemType, sr.l onItemClick, List items, sr.l onLoadMore, boolean enabled, sr.a_2 onDismiss, int changedFlags) {
    this.itemType = itemType;
    this.onItemClick = onItemClick;
    this.items = items;
    this.onLoadMore = onLoadMore;
    this.enabled = enabled;
    this.onDismiss = onDismiss;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object composer, Object arg) {
    k1.m_2 c = (k1.m_2) composer;
    ((Integer) arg).getClass();

    // Forcing bit 0 on means stored flags 4 reach c3.e_2.m as 5; the incoming arg is only cast to
    // Integer, so a value of another type throws.
    int changedFlag = c3.e_2.m(changedFlags | 1);
    SearchItemScreenKt.SearchItemList(itemType, onItemClick, items, onLoadMore, enabled, onDismiss, c, changedFlag);
    return f0_2.a;
  }
}
