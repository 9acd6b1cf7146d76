package app.listoptions;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Replays one ListSettingsScreenKt.LockedSettingRow call with the stored enabled flag and change
 * callback.
 */
public final class ListOptionsFieldBinder implements Function2 {
   public final boolean enabled;
   public final int flags;
   public final Function1 onChange;

   public ListOptionsFieldBinder(boolean enabled, Function1 onChange, int flags) {
      this.enabled = enabled;
      this.onChange = onChange;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      k1.m_2 composer = (k1.m_2)composerArg;
      ((Integer)changedArg).intValue();
      // The stored flags get their low bit set first, so flags 2 reaches c3.e_2.m as 3. The
      // Integer argument is unboxed and dropped.
      ListSettingsScreenKt.LockedSettingRow(this.enabled, this.onChange, composer, c3.e_2.m(this.flags | 1));
      return Unit.INSTANCE;
   }
}
