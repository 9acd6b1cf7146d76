/*
 * A no-argument factory whose result depends on kind: kind 0 returns Unit, and every other kind
 * returns a new empty ArrayList.
 */
package app.itemoptions.compose;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ItemListFactory implements Function0 {
  public final int kind;

  public ItemListFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return Unit.INSTANCE;
      default:
        return new ArrayList<>();
    }
  }
}
