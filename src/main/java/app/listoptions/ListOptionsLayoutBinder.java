package app.listoptions;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Replays one ListSettingsScreenKt.ListOptionsSheet call with the eleven stored values, in
 * constructor order, and the composer passed to invoke.
 */
public final class ListOptionsLayoutBinder implements Function2 {
   public final boolean enabled;
   public final boolean isLoading;
   /**
    * Kept as the same reference the caller passed in, and handed to the sheet unchanged.
    */
   public final List items;
   public final Function1 onChange;
   public final Function1 onDismiss;
   public final Function1 onSelect;
   public final boolean showFooter;
   public final boolean showHeader;
   /**
    * The cr.o_2 value is passed to the sheet untouched.
    */
   public final cr.o_2 style;
   public final String subtitle;
   public final String title;

   public ListOptionsLayoutBinder(boolean enabled, boolean showHeader, boolean showFooter, cr.o_2 style, List items, Function1 onSelect, Function1 onChange, Function1 onDismiss, String title, String subtitle, boolean isLoading, int changed) {
      this.enabled = enabled;
      this.showHeader = showHeader;
      this.showFooter = showFooter;
      this.style = style;
      this.items = items;
      this.onSelect = onSelect;
      this.onChange = onChange;
      this.onDismiss = onDismiss;
      this.title = title;
      this.subtitle = subtitle;
      this.isLoading = isLoading;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      k1.m_2 composer = (k1.m_2)composerArg;
      ((Integer)changedArg).getClass();
      // The trailing flag argument is fixed at c3.e_2.m(1). The Integer argument is only cast and
      // is otherwise unused.
      ListSettingsScreenKt.ListOptionsSheet(this.enabled, this.showHeader, this.showFooter, this.style, this.items, this.onSelect, this.onChange, this.onDismiss, this.title, this.subtitle, this.isLoading, composer, c3.e_2.m(1));
      return Unit.INSTANCE;
   }
}
