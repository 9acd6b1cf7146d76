/*
 * Composable lambda that shows BottomSheetKt.BottomSheetHost for a captured item list and expanded
 * flag. invoke casts its first argument to the composer, unboxes and ignores the second, and
 * always passes IntUtils.bitmask(1) as the change flags.
 */
package app.jalsalor;

import java.util.ArrayList;

import app.compose.util.IntUtils;

import app.functions.Function2;

import app.lang.Unit;

import app.state.ComposeState;

public final class ItemOptionsContentLambda implements Function2 {
  public final boolean expanded;
  public final ArrayList items;

  public ItemOptionsContentLambda(int kind,
                                  ArrayList items,
                                  boolean expanded) {
    this.expanded = expanded;
    this.items = items;
  }

  @Override
  public final Object invoke(Object composerObject,
                             Object changedObject) {
    ComposeState composer = (ComposeState) composerObject;
    ((Integer) changedObject).intValue();
    BottomSheetKt.BottomSheetHost(this.expanded, this.items, composer, IntUtils.bitmask(1));
    return Unit.INSTANCE;
  }
}
