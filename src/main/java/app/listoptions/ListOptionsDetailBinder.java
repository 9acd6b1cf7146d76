package app.listoptions;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Stores every argument of one ListSettingsScreenKt.ListSettingsContent call so that invoke can
 * repeat it with a new composer. The twelve content values go through in constructor order, and
 * the two int fields become the two trailing flag arguments.
 */
public final class ListOptionsDetailBinder implements Function2 {
   public final boolean enabled;
   public final int extraFlags;
   /**
    * Its low bit is set on each replay; extraFlags gets no such change.
    */
   public final int flags;
   public final boolean isLoading;
   public final List items;
   public final Function1 onChange;
   public final Function1 onDismiss;
   public final Function1 onSelect;
   public final boolean showDivider;
   public final boolean showFooter;
   public final boolean showHeader;
   public final cr.o_2 style;
   public final String subtitle;
   public final String title;

   public ListOptionsDetailBinder(boolean enabled, boolean showDivider, boolean showHeader, boolean showFooter, cr.o_2 style, List items, Function1 onSelect, Function1 onChange, Function1 onDismiss, String title, String subtitle, boolean isLoading, int flags, int extraFlags) {
      this.enabled = enabled;
      this.showDivider = showDivider;
      this.showHeader = showHeader;
      this.showFooter = showFooter;
      this.style = style;
      // Kept as the same reference the caller passed in.
      this.items = items;
      this.onSelect = onSelect;
      this.onChange = onChange;
      this.onDismiss = onDismiss;
      this.title = title;
      this.subtitle = subtitle;
      this.isLoading = isLoading;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      k1.m_2 composer = (k1.m_2)composerArg;
      ((Integer)changedArg).getClass();
      // Only the first flag word gets its low bit set, so flags 4 with extraFlags 2 pass
      // c3.e_2.m(5) and c3.e_2.m(2). The Integer argument is only cast and is otherwise unused.
      ListSettingsScreenKt.ListSettingsContent(this.enabled, this.showDivider, this.showHeader, this.showFooter, this.style, this.items, this.onSelect, this.onChange, this.onDismiss, this.title, this.subtitle, this.isLoading, composer, c3.e_2.m(this.flags | 1), c3.e_2.m(this.extraFlags));
      return Unit.INSTANCE;
   }
}
