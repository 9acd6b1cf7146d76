/*
 * A no-argument factory chosen by kind: kind 0 returns Unit, used as a do-nothing click default.
 * Every other kind builds a new ItemStore from a fresh FitEndImageBinder and DomainExtractorKt.
 */
package app.itemoptions.compose;

import app.functions.Function0;

import app.itemdetail.FitEndImageBinder;

import app.lang.Unit;

import app.store.ItemStore;

import app.url.DomainExtractorKt;

public final class ItemOptionsStoreFactory implements Function0 {
  public final int kind;

  public ItemOptionsStoreFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return Unit.INSTANCE;
      default:
        FitEndImageBinder component = new FitEndImageBinder();
        return new ItemStore(component, new DomainExtractorKt());
    }
  }
}
