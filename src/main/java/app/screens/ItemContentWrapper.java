/*
 * Holds the arguments of one SearchItemCard call so the card can be invoked again later with the
 * same item, position, count, type, click action and flags.
 */
package app.screens;

import cr.f0_2;

import models.Suggestion;
import pro.listy.presentationcommon.model.ItemTypeUiModel;

public final class ItemContentWrapper implements sr.p_2 {

  public final Suggestion item;
  public final int index;
  public final int count;
  public final ItemTypeUiModel itemType;
  public final sr.a_2 onClick;
  public final int changedFlags;

  public ItemContentWrapper(Suggestion item, int index, int count, ItemTypeUiModel itemType, sr.a_2 onClick, int changedFlags) {
    this.item = item;
    this.index = index;
    this.count = count;
    this.itemType = itemType;
    this.onClick = onClick;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object composer, Object arg) {
    k1.m_2 c = (k1.m_2) composer;
    ((Integer) arg).intValue();

    // The value of arg is ignored; the stored flags get bit 0 set before going through c3.e_2.m,
    // e.g. stored 6 becomes 7.
    int changedFlag = c3.e_2.m(changedFlags | 1);
    SearchItemScreenKt.SearchItemCard(item, index, count, itemType, onClick, c, changedFlag);
    return f0_2.a;
  }
}
